/*
 * Pairs an int icon code with a file name. Both fields are public and mutable, with no accessors.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：导入文件列表item的bean类，is_txt取load_tip_ico_type中的值
 */
public class load_choose_item {
    public int ico_type;
    public String file_name;

    public load_choose_item(int ico_type, String file_name) {
        this.ico_type = ico_type;
        this.file_name = file_name;
    }
}
