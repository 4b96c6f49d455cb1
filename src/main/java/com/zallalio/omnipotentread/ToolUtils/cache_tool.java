/*
 * Wraps the cache-table methods of application_database for callers that have only a Context. Each
 * call opens a new helper, runs one operation and closes it again.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;

import com.zallalio.omnipotentread.Beans.cache_comic;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：一个缓存工具
 */

public class cache_tool {

    // 创建一个缓存
    public static void create_cache(cache_comic cache,Context context){
        application_database database = new application_database(context);
        database.create_db_cache(cache);
        database.close();
    }

    // 删除一个缓存
    public static void delete_cache(String cache_id,Context context){
        // The files in the folder named by the cache id, under the cache root, are removed first,
        // and then the matching database rows.
        file_tool.delete(application_path_config.cache_root_path + File.separator + cache_id);
        application_database database = new application_database(context);
        database.delete_db_cache(cache_id);
        database.close();
    }

    // 更新一个缓存
    public static void update_cache(cache_comic cache,Context context){
        application_database database = new application_database(context);
        database.update_db_cache(cache);
        database.close();
    }

    // 获取所有缓存
    public static ArrayList<cache_comic> get_cache(Context context){
        application_database database = new application_database(context);
        ArrayList<cache_comic> list = database.get_db_cache();
        database.close();
        return list;
    }


}
