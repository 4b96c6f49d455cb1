/*
 * Keeps comic reading history and favourites (stars) in the local application_database and, when
 * the device is online, mirrors each change to the server with a GET request on a new background
 * thread. Each request identifies the user by the stored admin and password, both URL-encoded, and
 * the comic by resource + "@" + comic id. Add and update requests also carry the comic as fastjson
 * text. The local database write follows in the same call without waiting for the server request.
 * Exceptions are printed and swallowed, so callers get no failure signal.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.Beans.user;

import java.net.URLEncoder;
import java.util.ArrayList;

public class history_and_star_tool {



    //用户添加一条漫画历史记录
    public static void create_history(save_web_comic comic, Context Mcontext)
    {
        // One try wraps both parts. If building the URL throws, for example while looking up the
        // user, the local write below is skipped as well.
        try {
            //取出来需要的url内容
            if (new net_tool_util().is_network_connected(Mcontext))
            {
                user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                // The JSON is not URL-encoded, so each "&" becomes "*" to keep it from starting a
                // new query parameter. For example, a title A&B is sent as A*B.
                String url = String.format(
                        web_request_config.host_address+"AddUserHistory?admin=%s&password=%s&history_id=%s&history_json=%s",
                        URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                        comic.getComic_resource()+ "@" +comic.getComic_id(),
                        JSONObject.toJSONString(comic).replace("&","*"));
                //子线程网络方法
                new Thread(()->{
                    try {
                        // Braces across the whole URL are turned into parentheses just before
                        // sending, so {"title":"x"} goes out as ("title":"x").
                        new net_tool_util().get_data_by_get(url.replace("{", "(").replace("}", ")"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            // The database is opened, written once and closed on every call, so no connection
            // outlives the method.
            application_database Mdb = new application_database(Mcontext);
            Mdb.create_history(comic);
            Mdb.close();






        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //用户添加一个漫画收藏
    public static void create_star(save_web_comic comic, Context Mcontext)
    {
        // Same flow as create_history, but it uses the AddUserStar endpoint with star_id/star_json
        // and writes the local star table.
        try {
            //取出来需要的url内容
            if (new net_tool_util().is_network_connected(Mcontext))
            {
                user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                String url = String.format(
                        web_request_config.host_address+"AddUserStar?admin=%s&password=%s&star_id=%s&star_json=%s",
                        URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                        comic.getComic_resource()+ "@" +comic.getComic_id(),
                        JSONObject.toJSONString(comic).replace("&","*"));
                //子线程网络方法
                new Thread(()->{
                    try {
                        new net_tool_util().get_data_by_get(url.replace("{", "(").replace("}", ")"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database Mdb = new application_database(Mcontext);
            Mdb.create_star(comic);
            Mdb.close();






        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    //用户删除一条漫画历史记录
    public static void delete_history(String resource,String comic_id, Context Mcontext)
    {
        // Delete requests send only the resource@comic_id key, with no JSON, so no brace
        // replacement is applied.
        try {
            if (new net_tool_util().is_network_connected(Mcontext))
            {
                user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                String url = String.format(
                        web_request_config.host_address+"DeleteUserHistory?admin=%s&password=%s&history_id=%s",
                        URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                        resource+ "@" +comic_id);
                new Thread(()->{
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database Mdb = new application_database(Mcontext);
            Mdb.delete_history(resource,comic_id);
            Mdb.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    //用户删除一个漫画收藏
    public static void delete_star(String resource,String comic_id, Context Mcontext)
    {
        try {



            if (new net_tool_util().is_network_connected(Mcontext))
            {
                user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                String url = String.format(
                        web_request_config.host_address+"DeleteUserStar?admin=%s&password=%s&star_id=%s",
                        URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                        resource+ "@" +comic_id);
                new Thread(()->{
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }


            application_database Mdb = new application_database(Mcontext);
            Mdb.delete_star(resource,comic_id);
            Mdb.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    //用户更新一条漫画历史记录
    public static void update_history(save_web_comic comic, Context Mcontext)
    {
        // Sends the same AddUserHistory request as create_history; only the local call differs,
        // using update_history instead of create_history.
        try {


            //网络更新
            if (new net_tool_util().is_network_connected(Mcontext))
            {
                //取出来需要的url内容
                user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                String url = String.format(
                        web_request_config.host_address+"AddUserHistory?admin=%s&password=%s&history_id=%s&history_json=%s",
                        URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                        URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                        comic.getComic_resource()+ "@" +comic.getComic_id(),
                        JSONObject.toJSONString(comic).replace("&","*"));
                //子线程网络方法
                new Thread(()->{
                    try {
                        new net_tool_util().get_data_by_get(url.replace("{", "(").replace("}", ")"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database Mdb = new application_database(Mcontext);
            Mdb.update_history(comic);
            Mdb.close();






        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //用户更新一个漫画收藏
    public static void update_star(save_web_comic comic, Context Mcontext)
    {
        try {

            // The database is opened first because the existing stars decide whether anything is
            // synced or updated.
            application_database Mdb = new application_database(Mcontext);
            //只更新已经收藏的漫画
            boolean is_already = false;

            // A comic counts as starred only when both comic_id and resource match. The loop scans
            // every stored star without breaking early.
            for(save_web_comic save : Mdb.get_db_star())
            {
                System.out.println(save.getTitle());
                if (save.getComic_id().equals(comic.getComic_id())&&save.getComic_resource().equals(comic.getComic_resource()))
                    is_already = true;

            }



            // An unstarred comic is neither sent to the server nor written locally; the call only
            // closes the database.
            if (is_already)
            {


                if (new net_tool_util().is_network_connected(Mcontext))
                {
                    //取出来需要的url内容
                    user Muser = user_tool.get_user(code_tool.get_identify_code(),Mcontext);
                    String url = String.format(
                            web_request_config.host_address+"AddUserStar?admin=%s&password=%s&star_id=%s&star_json=%s",
                            URLEncoder.encode(String.valueOf(Muser.getAdmin()), "UTF-8"),
                            URLEncoder.encode(String.valueOf(Muser.getPassword()), "UTF-8"),
                            comic.getComic_resource()+ "@" +comic.getComic_id(),
                            JSONObject.toJSONString(comic).replace("&","*"));
                    //子线程网络方法
                    new Thread(()->{
                        try {
                            new net_tool_util().get_data_by_get(url.replace("{", "(").replace("}", ")"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }



               Mdb.update_star(comic);
                System.out.println(comic.getTitle());
            }



            Mdb.close();






        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }








    /**
     * Opens the database, reads the full history list and closes the database before returning the
     * list.
     */
    public static ArrayList<save_web_comic> get_history(Context Mcontext)
    {
        application_database Mdb = new application_database(Mcontext);
        ArrayList<save_web_comic> save = Mdb.get_db_history();
        Mdb.close();
        return save;
    }

    /**
     * Same as get_history, but it reads the star list.
     */
    public static ArrayList<save_web_comic> get_star(Context Mcontext)
    {
        application_database Mdb = new application_database(Mcontext);
        ArrayList<save_web_comic> save = Mdb.get_db_star();
        Mdb.close();
        return save;
    }




}
