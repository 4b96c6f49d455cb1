/*
 * Both methods return their argument unchanged, so strings pass straight through.
 */
package com.zallalio.omnipotentread.ToolUtils;

public class AESUtil {

    public static String encrypt(String data){
        return data;
    }


    public static String decrypt(String encrypt){
        return encrypt;
    }
}
