/*
 * Shared server settings: base URL the request helpers append endpoints to, plus a timeout.
 */
package com.zallalio.omnipotentread.ToolUtils;

public class web_request_config {

    //这些是参数定义

    //服务器地址
    public static String host_address = "http://reader-server.example:8080/V3_OmnipotentReadServer/";

    //超时时间
    public static int time_out = 40;



}
