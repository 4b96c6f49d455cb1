/*
 * Holds an item id and an image URL. Both are set only by the constructor and no setters exist, so
 * an instance does not change after it is built.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：缓存失败章节的bean类
 */
public class cache_fail_comic {
    private int item_id;
    private String img_url;

    public cache_fail_comic(int item_id, String img_url) {
        this.item_id = item_id;
        this.img_url = img_url;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getImg_url() {
        return img_url;
    }
}
