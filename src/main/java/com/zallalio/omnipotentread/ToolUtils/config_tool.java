/*
 * Gives Context-based access to the configuration row, opening and closing an application_database
 * for each call.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;

import com.zallalio.omnipotentread.Beans.app_config;

/**
 * 功能：创建、读取、设置应用配置
 */

public class config_tool {

    // 创建配置
    public static void create_config(String screen_shape,Context context){
        application_database database = new application_database(context);
        database.create_config(screen_shape);
        database.close();
    }

    // 获得配置
    public static app_config get_config(Context context){
        application_database database = new application_database(context);
        app_config config = database.get_config();
        database.close();
        return config;
    }

    // 判断配置是否创建
    public static boolean get_is_created(Context context){
        // A successful get_config always fills the version from APP_VERSION. A failed read, for
        // example when no row exists yet, returns a fresh app_config instead, and this check
        // relies on that difference.
        return get_config(context).getApp_version() != null;
    }

    // 设置配置
    public static void set_config(Context context,app_config app_config){
        application_database database = new application_database(context);
        database.set_config(app_config);
        database.close();
    }

}
