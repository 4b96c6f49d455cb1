package com.zallalio.omnipotentread.Beans;

/**
 * 描述：导入文件列表item的bean类，is_txt取load_tip_ico_type中的值
 */
public class load_choose_item {
    public int is_txt;
    public String file_name;

    public load_choose_item(int is_txt, String file_name) {
        this.is_txt = is_txt;
        this.file_name = file_name;
    }
}
