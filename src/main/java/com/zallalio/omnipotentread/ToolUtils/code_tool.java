/*
 * Makes random codes and ids from one shared SecureRandom and converts text to and from UTF-8
 * Base64. It also reads the identify code file and decodes it from Base64.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 功能：代码生成
 */

public class code_tool {

    private static final SecureRandom RANDOM = new SecureRandom();

    // 随机生成code
    public static String get_random_code() {
        // nextDouble is below 1, so the product truncates to a value from 0 to 999999998. For
        // example, 0.5 gives 499999999, and small draws give fewer than nine digits.
        return String.valueOf((long) (RANDOM.nextDouble() * 9.99999999E08));
    }

    // 将string转化为base64
    public static String get_string_base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),Base64.DEFAULT);
    }

    // 将base64转化为string
    public static String get_base64_String(String base64) {
        return new String(Base64.decode(base64,Base64.DEFAULT),StandardCharsets.UTF_8);
    }

    // 获取身份识别码并解码
    public static String get_identify_code(){
        if(new File(application_path_config.identify_code_file_path).exists()){
            return get_base64_String(file_tool.get_word_by_path(application_path_config.identify_code_file_path));
        }
        return "";
    }

    // 获取VIP的ID
    public static String get_vip_id(int count){
        // num1 falls in 0 to 98 and num2 in 0 to 9998. One-digit num1 values become 47, so the
        // prefix always has two digits, and counts 1, 2 and 3 add a 3, 1 or 9 after it. For
        // example, num1 52 with num2 7 and count 1 gives 5237.
        int num1 = (int)(RANDOM.nextDouble() * 99);
        int num2 = (int)(RANDOM.nextDouble() * 9999);
        if(num1 < 10){
            num1 = 47;
        }
        switch (count){
            case 1:
                return num1 + "3" + num2;
            case 2:
                return num1 + "1" + num2;
            case 3:
                return num1 + "9" + num2;
            default:
                return String.valueOf(num2);
        }

    }


}
