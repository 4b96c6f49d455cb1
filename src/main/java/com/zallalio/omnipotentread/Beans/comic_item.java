/*
 * Describes one entry of a comic list: a cover image link, a name, an id and a type, all strings
 * with plain getters and setters.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：漫画列表item的bean类
 */
public class comic_item {
    private String image_url;
    private String comic_name;
    private String comic_id;
    private String type;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getComic_name() {
        return comic_name;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public comic_item() {
    }

    /**
     * Arguments follow field order. Swapping comic_name and comic_id still compiles because both
     * are strings, so callers must keep the order.
     */
    public comic_item(String image_url, String comic_name, String comic_id, String type) {
        this.image_url = image_url;
        this.comic_name = comic_name;
        this.comic_id = comic_id;
        this.type = type;
    }
}
