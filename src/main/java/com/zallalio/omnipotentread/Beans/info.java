/*
 * Groups title, cover, author, text, type and a chapter list, all passed to one constructor. There
 * are no setters, so values come only from construction.
 */
package com.zallalio.omnipotentread.Beans;

import java.util.ArrayList;

/**
 * 描述：小说详情的bean类
 */
public class info {
    private String title;
    private String cover;
    private String author;
    private String text;
    private String type;
    /**
     * The constructor stores the caller's list reference as is. Changes to that list, or to the
     * one returned by getCharacters, show through this object.
     */
    private ArrayList<comic_chapter> characters;

    public info(String title, String cover, String author, String text, String type, ArrayList<comic_chapter> characters) {
        this.title = title;
        this.cover = cover;
        this.author = author;
        this.text = text;
        this.type = type;
        this.characters = characters;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public ArrayList<comic_chapter> getCharacters() {
        return characters;
    }
}
