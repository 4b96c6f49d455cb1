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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<comic_chapter> getCharacters() {
        return characters;
    }

    public void setCharacters(ArrayList<comic_chapter> characters) {
        this.characters = characters;
    }
}
