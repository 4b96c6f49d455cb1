package com.zallalio.omnipotentread.ToolUtils;

import android.os.Environment;

import java.io.File;

/**
 * 功能：该APP的路径配置，统一路径配置
 */

public class application_path_config {

    // 所有路径的根目录
    public static final String root_path = Environment.getExternalStorageDirectory().toString() +
            File.separator + "omnipotent_applications";
    // APP的路径
    public static final String root_application_path = root_path + File.separator +
            "omnipotent_read";

    // 身份识别码路径
    public static final String identify_code_path = root_application_path + File.separator
            + "identify_code";

    // 身份识别码文件路径
    public static final String identify_code_file_path = identify_code_path + File.separator
            + "identify_code.zhycode";

    // 漫画缓存路径
    public static final String cache_root_path = root_application_path + File.separator
            + "cached_novels";

}
