/*
 * Holds the summary of a web comic that gets saved: source, id, title, cover link and two counts,
 * all as strings. It can be built empty and filled by setters, or built in one call with the six
 * values in declaration order.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：web漫画的储存bean类（和web_cic不同的是，这个类并不需要储存具体详细的每个章节以及其下的页码序号链接的链表，
 * 而是仅仅需要储存关于该漫画的标题、漫画封面图片链接、总章节数、等基本信息以及最重要的已阅读完的阅读过的章节和页码信息）
 * 储存于history_and_star字段的json之中
 */
public class save_web_comic {
    private String comic_resource;
    private String comic_id;
    private String title;
    private String img_url;
    /**
     * Both counts are kept as text, so a value such as "3" must be parsed before any numeric
     * comparison or update.
     */
    private String chapter_count;
    private String position_count;

    public String getComic_resource() {
        return comic_resource;
    }

    public void setComic_resource(String comic_resource) {
        this.comic_resource = comic_resource;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getPosition_count() {
        return position_count;
    }

    public void setPosition_count(String position_count) {
        this.position_count = position_count;
    }

    public save_web_comic() {
    }

    /**
     * Argument order matches field order. All six parameters are strings, so a swapped pair still
     * compiles and silently stores values in the wrong fields.
     */
    public save_web_comic(String comic_resource, String comic_id, String title, String img_url, String chapter_count, String position_count) {
        this.comic_resource = comic_resource;
        this.comic_id = comic_id;
        this.title = title;
        this.img_url = img_url;
        this.chapter_count = chapter_count;
        this.position_count = position_count;
    }
}
