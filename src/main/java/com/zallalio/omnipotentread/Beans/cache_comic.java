/*
 * Carries one cached comic record as seven string fields. It can be built empty and filled by
 * setters, or built in one call with the fields in declaration order. Every value, including the
 * two counts, is kept as text, so any arithmetic on them needs parsing by the caller.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：缓存的漫画实体类
 */
public class cache_comic {
    private String cache_id;
    /**
     * Kept as an opaque string; this class neither parses nor checks its contents.
     */
    private String cache_json;
    private String title;
    /**
     * Both counts are stored as strings, so a value such as "12" must be parsed before it can be
     * compared or added to.
     */
    private String chapter_count;
    private String position_count;
    private String start;
    private String end;

    public cache_comic() {
    }

    public cache_comic(String cache_id, String cache_json, String title, String chapter_count, String position_count, String start, String end) {
        this.cache_id = cache_id;
        this.cache_json = cache_json;
        this.title = title;
        this.chapter_count = chapter_count;
        this.position_count = position_count;
        this.start = start;
        this.end = end;
    }

    public String getCache_id() {
        return cache_id;
    }

    public void setCache_id(String cache_id) {
        this.cache_id = cache_id;
    }

    public String getCache_json() {
        return cache_json;
    }

    public void setCache_json(String cache_json) {
        this.cache_json = cache_json;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
