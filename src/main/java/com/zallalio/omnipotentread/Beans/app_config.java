/*
 * Holds the app's settings as one mutable bean. Eight values are kept as strings, and is_new_ui is
 * turned into a boolean when it is set. The bean can be built empty and filled through setters, or
 * built in one call with all nine values in the constructor's parameter order. The activities
 * shown here read getScreen_shape from it to choose between the square and round layouts.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：app配置文件
 */
public class app_config {
    private String screen_shape;
    private String scroll_speed;
    private String comic_resource;
    private String bg_mode;
    /**
     * Stored as a boolean, although the constructor and setter take a string; see setIs_new_ui for
     * how the text is turned into a flag.
     */
    private boolean is_new_ui;
    private String load_mode;
    private String app_version;
    private String font_size;
    private String font_style;

    public app_config() {
    }

    public app_config(String screen_shape, String scroll_speed, String comic_resource, String bg_mode,
                      String is_new_ui, String load_mode, String app_version, String font_size, String font_style) {
        this.screen_shape = screen_shape;
        this.scroll_speed = scroll_speed;
        this.comic_resource = comic_resource;
        this.bg_mode = bg_mode;
        // Same parse as setIs_new_ui: only "true" in any letter case gives true.
        this.is_new_ui = Boolean.parseBoolean(is_new_ui);
        this.load_mode = load_mode;
        this.app_version = app_version;
        this.font_size = font_size;
        this.font_style = font_style;
    }

    public String getScreen_shape() {
        return screen_shape;
    }

    public void setScreen_shape(String screen_shape) {
        this.screen_shape = screen_shape;
    }

    public String getScroll_speed() {
        return scroll_speed;
    }

    public void setScroll_speed(String scroll_speed) {
        this.scroll_speed = scroll_speed;
    }

    public String getComic_resource() {
        return comic_resource;
    }

    public void setComic_resource(String comic_resource) {
        this.comic_resource = comic_resource;
    }

    public String getBg_mode() {
        return bg_mode;
    }

    public void setBg_mode(String bg_mode) {
        this.bg_mode = bg_mode;
    }

    public boolean isIs_new_ui() {
        return is_new_ui;
    }

    public void setIs_new_ui(String is_new_ui) {
        // Boolean.parseBoolean gives true only for "true" in any letter case. So "TRUE" becomes
        // true, while "yes", "1", an empty string or null all become false.
        this.is_new_ui = Boolean.parseBoolean(is_new_ui);
    }

    public String getLoad_mode() {
        return load_mode;
    }

    public void setLoad_mode(String load_mode) {
        this.load_mode = load_mode;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getFont_size() {
        return font_size;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }

    public String getFont_style() {
        return font_style;
    }

    public void setFont_style(String font_style) {
        this.font_style = font_style;
    }
}
