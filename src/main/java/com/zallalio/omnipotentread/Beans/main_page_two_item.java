/*
 * Pairs a drawable with a type name for one entry of a comic type list. The only constructor needs
 * both values, and the setters let either be replaced later.
 */
package com.zallalio.omnipotentread.Beans;

import android.graphics.drawable.Drawable;

/**
 * 描述：漫画类型列表item的实体类
 */
public class main_page_two_item {
    private Drawable image_drawable;
    private String type_name;

    public main_page_two_item(Drawable image_drawable, String type_name) {
        this.image_drawable=image_drawable;
        this.type_name=type_name;
    }

    public Drawable getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(Drawable image_drawable) {
        this.image_drawable = image_drawable;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
