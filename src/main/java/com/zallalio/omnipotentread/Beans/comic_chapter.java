/*
 * Holds the type, name and ID strings of one chapter. It can be built in one call or filled field
 * by field after the empty constructor.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：小说章节的bean类
 */
public class comic_chapter {
    private String type;
    private String name;
    /**
     * The accessors for this field are named getID/setID, matching the field's uppercase spelling.
     */
    private String ID;

    public comic_chapter() {
    }

    /**
     * The argument order is type, name, ID. Swapping two strings here still compiles.
     */
    public comic_chapter(String type, String name, String ID) {
        this.type = type;
        this.name = name;
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
