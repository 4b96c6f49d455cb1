/*
 * Combines local application_database access with server calls for the device's user: creating the
 * user, reading the stored record, registering, login state, logout and VIP status. Each database
 * access opens application_database, does one operation and closes it. Server calls go through
 * net_tool_util.get_data_by_get and return only after the response, which is parsed with fastjson.
 * A "code" of "200" counts as success, and the matching local record is written only after that.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentread.Beans.user;
import com.zallalio.omnipotentread.Beans.user_admin;
import com.zallalio.omnipotentread.Beans.vip;

import java.net.URLEncoder;

public class user_tool {

    //用户创建/获取/注册/登录/登出/查询VIP
    //无论哪一项都有以下几种情况
    //用户上线但是没有网络
    //用户上线并且有网络
    public static boolean create_user(Context Mcontext,String uuid,String android_version,String device_ID)
    {
        // Makes two server calls in order. GetIP supplies the public IP, which is then sent to
        // CreateUser along with uuid, versions, device id and the app version from the database.
        // The local user row is created only on code 200; any other code or any exception returns
        // false.
        try {

            application_database Mdb;


            //初始化数据库
            Mdb = new application_database(Mcontext);


                //取出来公网的IP地址
                String url = web_request_config.host_address+"GetIP";
                JSONObject jsonObject = JSONObject.parseObject(new net_tool_util().get_data_by_get(url));
                String Ip = jsonObject.getString("IP");



                url = String.format(
                        web_request_config.host_address+"CreateUser?code=%s&android_version=%s&device_ID=%s&IP=%s&app_version=%s",
                        uuid,
                        android_version,
                        device_ID,
                        Ip,
                        Mdb.get_app_version());
                JSONObject Json = JSONObject.parseObject(new net_tool_util().get_data_by_get(url));
                // A missing "code" field makes getString return null, so equals throws and the
                // catch returns false.
                if (Json.getString("code").equals("200"))
                {

                    Mdb.create_db_user(uuid);
                    Mdb.close();
                    return true;
                }


        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }


    /**
     * On failure this returns a new empty user rather than null, so callers such as the history
     * helpers can read its fields without a null check.
     */
    public static user get_user(String uuid,Context context)
    {
        try {
            application_database Mdb = new application_database(context);
            user muser = Mdb.get_db_user(uuid);
            Mdb.close();
            return muser;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new user();
        }

    }



    /**
     * Registration here means the locally stored user has a non-null uuid; the server is not
     * asked.
     */
    public static boolean is_created_db_user(String uuid,Context context)
    {

        //已经注册过
        return get_user(uuid,context).getUuid() != null;
    }

    public static void create_db_user(String uuid,Context context)
    {
        application_database Mdb = new application_database(context);
        Mdb.create_db_user(uuid);
        Mdb.close();

    }

    /**
     * Admin, password and name are URL-encoded before the request is sent. The local copy is
     * written only after the server returns 200; any other code returns false.
     */
    public static boolean user_register(String uuid, user_admin admin,Context context)
    {
        try {



            //先在服务器注册
            String url = String.format(web_request_config.host_address+"UserRegister?code=%s&admin=%s&password=%s&name=%s",
                    uuid,
                    URLEncoder.encode(admin.getAdmin(), "UTF-8"),
                    URLEncoder.encode(admin.getPassword(), "UTF-8"),
                    URLEncoder.encode(admin.getName(), "UTF-8"));
            String response = new net_tool_util().get_data_by_get(url);
            JSONObject Json = JSONObject.parseObject(response);
            //同时本地也要保存一份
            //注册成功
            if (Json.getString("code").equals("200")) {
                 application_database Mdb = new application_database(context);
                 Mdb.user_db_register(uuid,admin);
                Mdb.close();
                                return true;
            }
            else
                return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reads the login flag from the local database only.
     */
    public static boolean is_login(String uuid,Context context)
    {
        application_database Mdb = new application_database(context);
        boolean is_login = Mdb.is_db_login(uuid);
        Mdb.close();
        return is_login;
    }


    public static void user_logout(String uuid,Context context)
    {
        application_database Mdb = new application_database(context);
        Mdb.user_db_logout(uuid);
        Mdb.close();

    }


    public static void set_db_vip(String uuid,Context context,vip Vip)
    {
        application_database Mdb = new application_database(context);
        Mdb.set_db_vip(uuid,Vip);
        Mdb.close();
    }



    public static vip get_db_vip(String uuid,Context context)
    {

        application_database Mdb = new application_database(context);
        vip Vip = Mdb.get_db_vip(uuid);
        Mdb.close();
        return Vip;
    }


    //查询VIP状态并保存到本地，失败时不做处理
    public static void get_is_vip(String uuid,Context context)
    {

       try {

           user muser = get_user(uuid,context);
          //已经登录,加服务器校验
           if (is_login(uuid,context))
           {
               String url = String.format(web_request_config.host_address + "GetIsVIP?admin=%s&password=%s",
                       muser.getAdmin(),
                       muser.getPassword());
               JSONObject Json = JSONObject.parseObject(new net_tool_util().get_data_by_get(url));
               if (Json.getString("code").equals("200")) {
                   vip Vip = new vip(Json.getBoolean("Is_VIP"), Json.getString("VIP_Type"), Json.getString("VIP_TimeOut"));
                   set_db_vip(uuid, context, Vip);
               }
           }
           //未登录
           else
           {
               vip Vip = new vip(false,"无套餐","未登录");
               set_db_vip(uuid, context, Vip);
           }
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
    }


    /**
     * Writes the registration locally without contacting the server, unlike user_register.
     */
    public static void set_db_register(String uuid,user_admin admin,Context context)
    {
        application_database Mdb = new application_database(context);
        Mdb.user_db_register(uuid,admin);
        Mdb.close();
    }





}
