/*
 * Holds a name, a start value and a cover path, all as strings, for one cached entry. It is built
 * empty and filled through setters. Any field that was never set reads back as null.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：缓存列表item的bean类
 */
public class cache_comic_item {
    private String name;
    /**
     * start is kept as text, so callers must convert it themselves to use it as a number.
     */
    private String start;
    private String cover_path;

    public cache_comic_item() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }
}
