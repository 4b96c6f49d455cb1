/*
 * Keeps the app's local state in one SQLite database with five tables: a per-device user row keyed
 * by uuid, a configuration row, reading history, favourites and cached comics. Each public method
 * opens the database through the helper, runs one insert, update, delete or query, and closes it
 * again, so callers hold no connection between calls. Rows are created first (create_db_user,
 * create_config) and then changed by updates keyed on uuid or on the comic source and id pair. The
 * history and favourite writers read the whole table themselves to choose between insert and
 * update.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallalio.omnipotentread.Beans.app_config;
import com.zallalio.omnipotentread.Beans.cache_comic;
import com.zallalio.omnipotentread.Beans.save_web_comic;
import com.zallalio.omnipotentread.Beans.user;
import com.zallalio.omnipotentread.Beans.user_admin;
import com.zallalio.omnipotentread.Beans.vip;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 功能：用来实现整个系统数据库状态建立
 */

public class application_database extends SQLiteOpenHelper {

    // 表名
    // 用来存放用户信息的表名
    private static final String USER_TABLE_NAME = "user";
    // 用来存放用户配置的表名
    private static final String APP_CONFIG_TABLE_NAME = "application_config";
    // 用来存放漫画历史数据的表名
    private static final String HISTORY_TABLE_NAME = "history";
    // 用来存放漫画收藏的表名
    private static final String STAR_TABLE_NAME = "star";
    // 用来存放漫画缓存的表名
    private static final String CACHE_TABLE_NAME = "cache";
    // 数据库名
    private static final String DATABASE_NAME = "omnipotent_comic.db";
    // 写死的APP版本
    public static final String APP_VERSION = "V3.0稳定版";



    /**
     * Version 1 is passed to SQLiteOpenHelper, which calls onCreate the first time the database
     * file is opened and calls onUpgrade only when this number is raised above the stored version.
     */
    public application_database(Context context) {
        super(context, DATABASE_NAME, null , 1);
    }

    // 初始化数据库
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // 用户信息
        String create_user_table = String.format("CREATE TABLE %s " +
                "(uuid text," +
                "is_vip text," +
                "vip_type text," +
                "vip_timeout," +
                "is_login text," +
                "admin text," +
                "password text," +
                "name text)",USER_TABLE_NAME);
        // 应用配置
        String create_config_table = String.format("CREATE TABLE %s "+
                    "(screen_shape text,"+
                    "comic_resource text,"+
                    "bg_mode text,"+
                    "is_new_ui text,"+
                    "load_mode text," +
                    "app_version text," +
                    "font_size text," +
                    "font_style text," +
                    "scroll_speed text)",APP_CONFIG_TABLE_NAME);
        // 历史数据
        String create_history_table =  String.format("CREATE TABLE %s "+
                "(comic_resource text,"+ // 漫画源
                "comic_id text,"+ // 漫画ID
                "title text,"+ // 漫画标题
                "img_url text," +// 漫画封面链接
                "chapter_count text," +// 漫画总章节
                "position_count text)",HISTORY_TABLE_NAME); // 漫画当前进度
        // 收藏数据（结构和上面的一样，通过表名区分）
        String create_star_table = String.format("CREATE TABLE %s "+
                "(comic_resource text,"+ // 漫画源
                "comic_id text,"+ // 漫画ID
                "title text,"+ // 漫画标题
                "img_url text," +// 漫画封面链接
                "chapter_count text," +// 漫画总章节
                "position_count text)",STAR_TABLE_NAME); // 漫画当前进度
        // 缓存漫画
        String create_cache_table = String.format("CREATE TABLE %s "+
                "(cache_id text,"+ // 缓存漫画ID
                "cache_json text,"+ // 缓存JSON
                "title text,"+ // 漫画标题
                "chapter_count text," + // 漫画总章节
                "position_count text," + // 漫画当前进度
                "start text," +
                "end text)",CACHE_TABLE_NAME); // 缓存的开始和结束的章节

        // All five tables are created in this one onCreate pass and have no keys or constraints,
        // so any uniqueness of a uuid or of a comic's source and id pair depends on callers and on
        // the checks in create_history and create_star. History and star share one layout and
        // differ only by name, which lets their methods mirror each other.
        sqLiteDatabase.execSQL(create_user_table);
        sqLiteDatabase.execSQL(create_config_table);
        sqLiteDatabase.execSQL(create_history_table);
        sqLiteDatabase.execSQL(create_star_table);
        sqLiteDatabase.execSQL(create_cache_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }







    //- 用户方法
    // 创建表单内容
    public void create_db_user(String uuid){
        // Inserts the starting user row for a device id with is_vip and is_login set to the string
        // false and the other columns null; later methods only update this row, so updates for a
        // uuid without a row change nothing.
        ContentValues values = new ContentValues();
        values.put("uuid",uuid);
        // 默认不会员
        values.put("is_vip","false");
        // 默认不登录
        values.put("is_login","false");
        SQLiteDatabase db = getWritableDatabase();
        db.insert(USER_TABLE_NAME,null,values);
        db.close();
    }

    // 获取用户数据库数据
    public user get_db_user(String uuid){
        // Reads the first row whose uuid matches and copies every column into a user bean as
        // strings. If no row matches, moveToFirst returns false and the first getString throws, so
        // the catch returns a new user with whatever its constructor leaves in the fields.
        Cursor cursor = null;
        try{
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(USER_TABLE_NAME,null,"uuid=?",new String[]{uuid},null
                    ,null,null);
            user user = new user();
            cursor.moveToFirst();
            int uuid_idx = cursor.getColumnIndex("uuid");
            user.setUuid(cursor.getString(uuid_idx));
            int is_vip_idx = cursor.getColumnIndex("is_vip");
            user.setIs_vip(cursor.getString(is_vip_idx));
            int vip_type_idx = cursor.getColumnIndex("vip_type");
            user.setVip_type(cursor.getString(vip_type_idx));
            int vip_timeout_idx = cursor.getColumnIndex("vip_timeout");
            user.setVip_timeout(cursor.getString(vip_timeout_idx));
            int is_login_idx = cursor.getColumnIndex("is_login");
            user.setIs_login(cursor.getString(is_login_idx));
            int admin_idx = cursor.getColumnIndex("admin");
            user.setAdmin(cursor.getString(admin_idx));
            int password_idx = cursor.getColumnIndex("password");
            user.setPassword(cursor.getString(password_idx));
            int name_idx = cursor.getColumnIndex("name");
            user.setName(cursor.getString(name_idx));
            cursor.close();
            db.close();
            return user;
        }catch (Exception exception){
            exception.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return new user();
    }

    // 注册
    public void user_db_register(String uuid,user_admin user_admin) {
        // Marks the device's row as logged in and stores the account name, login and password as
        // given. Errors are printed and swallowed, and a uuid with no row updates nothing, so the
        // caller gets no signal either way.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("admin",user_admin.getAdmin());
            contentValues.put("password",user_admin.getPassword());
            contentValues.put("name",user_admin.getName());
            contentValues.put("is_login","true");
            SQLiteDatabase database = getWritableDatabase();
            database.update(USER_TABLE_NAME,contentValues,"uuid=?",new String[]{uuid});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 用来判断是否为 登录 用户
    public boolean is_db_login(String uuid){
        try{
            // True only when the stored is_login string is exactly true; a null value or any other
            // failure in the lookup ends in the catch and yields false.
            return get_db_user(uuid).getIs_login().equals("true");
        }catch (Exception e){
            return false;
        }
    }

    // 获取用户的账户信息
    public user_admin get_db_user_admin(String uuid){
        // Copies only the account name, login and password out of get_db_user, so an unknown uuid
        // gives a user_admin built from that method's empty fallback user.
        user_admin user_admin = new user_admin();
        user user = get_db_user(uuid);
        user_admin.setAdmin(user.getAdmin());
        user_admin.setPassword(user.getPassword());
        user_admin.setName(user.getName());
        return user_admin;
    }

    // 用户登出
    public void user_db_logout(String uuid){
        // Clears the account columns to empty strings and is_login to false, then resets the VIP
        // columns through set_db_vip to a non-member with the no-plan type and the not-logged-in
        // timeout label.
        ContentValues values = new ContentValues();
        values.put("is_login","false");
        values.put("admin","");
        values.put("password","");
        values.put("name","");
        SQLiteDatabase db = getWritableDatabase();
        db.update(USER_TABLE_NAME,values,"uuid=?",new String[]{uuid});
        set_db_vip(uuid,new vip(false,"无套餐","未登录"));
        db.close();
    }


    //- VIP
    // 让某个用户称为VIP
    public void set_db_vip(String uuid,vip vip){
        // Overwrites the three VIP columns of the matching user row from a vip bean.
        ContentValues values = new ContentValues();
        // A Boolean is stored by SQLite as the integer 1 or 0, which reads back as the string 1 or
        // 0. get_db_vip tests for 1, while the string false written by create_db_user reads as not
        // VIP.
        values.put("is_vip",vip.isIs_vip());
        values.put("vip_type",vip.getVip_type());
        values.put("vip_timeout",vip.getVip_time_out());
        SQLiteDatabase db = getWritableDatabase();
        db.update(USER_TABLE_NAME,values,"uuid=?",new String[]{uuid});
        db.close();
    }
    // 获取某个用户的VIP情况
    public vip get_db_vip(String uuid){
        // Membership is true only when is_vip reads as 1, and a null type or timeout is replaced
        // by the not-logged-in label. For example, after user_db_logout the row holds 0, so the
        // result is a non-member with the no-plan type.
        user user = get_db_user(uuid);
        return new vip(
                user.getIs_vip().equals("1"),
                user.getVip_type()!= null ? user.getVip_type() : "未登录",
                user.getVip_timeout()!= null ? user.getVip_timeout() : "未登录"
        );
    }

    //- 配置方法
    // 创建表单内容
    public void create_config(String screen_shape){
        // Inserts the configuration row with defaults: source 1, default background and font
        // style, scroll loading, font size 16.0, scroll speed 3 and the built-in version. It
        // always inserts, so a second call leaves two rows. get_config then reads whichever the
        // query returns first, and set_config rewrites both.
        ContentValues values = new ContentValues();
        values.put("screen_shape",screen_shape);
        values.put("comic_resource","1");
        values.put("bg_mode","default");
        // Only the exact string square turns the new UI off; any other shape, such as round,
        // stores true, and a null shape throws here before anything is written.
        if(screen_shape.equals("square")){
            values.put("is_new_ui","false");
        }else{
            values.put("is_new_ui","true");
        }
        values.put("load_mode","scroll"); // 瀑布流
        values.put("app_version",APP_VERSION); // 默认版本
        values.put("font_size","16.0");
        values.put("font_style","default");
        values.put("scroll_speed","3");
        SQLiteDatabase db = getWritableDatabase();
        db.insert(APP_CONFIG_TABLE_NAME,null,values);
        db.close();
    }

    // 获取本地的Config信息
    public app_config get_config(){
        // Reads the first configuration row into an app_config bean. With no row, moveToFirst
        // fails and the first getString throws, so the catch returns a fresh app_config instead.
        Cursor cursor = null;
        try{
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(APP_CONFIG_TABLE_NAME,
                    null,null,null,null,null,null,null);
            app_config config = new app_config();
            cursor.moveToFirst();
            config.setScreen_shape(cursor.getString(cursor.getColumnIndex("screen_shape")));
            config.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            config.setIs_new_ui(cursor.getString(cursor.getColumnIndex("bg_mode")));
            config.setIs_new_ui(cursor.getString(cursor.getColumnIndex("is_new_ui")));
            config.setBg_mode(cursor.getString(cursor.getColumnIndex("bg_mode")));
            config.setLoad_mode(cursor.getString(cursor.getColumnIndex("load_mode")));
            // The version is taken from APP_VERSION rather than the stored column, so a successful
            // read reports the built-in version whatever set_config last wrote.
            config.setApp_version(APP_VERSION);
            config.setFont_size(cursor.getString(cursor.getColumnIndex("font_size")));
            config.setFont_style(cursor.getString(cursor.getColumnIndex("font_style")));
            config.setScroll_speed(cursor.getString(cursor.getColumnIndex("scroll_speed")));
            cursor.close();
            db.close();
            return config;
        }catch (Exception e){
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return new app_config();
    }

    // 设置Config信息
    public void set_config(app_config config){
        // Writes every field of the bean back, including app_version, which get_config does not
        // read from the table.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("screen_shape",config.getScreen_shape());
        values.put("comic_resource",config.getComic_resource());
        values.put("bg_mode",config.getBg_mode());
        // The bean holds is_new_ui as a boolean while the column is text, so it is written as the
        // string true or false, matching what create_config stores.
        values.put("is_new_ui",config.isIs_new_ui() ? "true" : "false");
        values.put("load_mode",config.getLoad_mode());
        values.put("app_version",config.getApp_version());
        values.put("font_size",config.getFont_size());
        values.put("font_style",config.getFont_style());
        values.put("scroll_speed",config.getScroll_speed());
        // A null where clause updates every row, which is how the configuration row is addressed
        // without a key.
        db.update(APP_CONFIG_TABLE_NAME,values,null,null);
        db.close();
    }

    //- 历史表方法
    // 创建一条历史记录，已存在时改为更新
    public void create_history(save_web_comic save_web_comic){
        // 判断这个记录在不在
        boolean is_in_list = false;
        // Loads the whole history table and scans it for a row with the same comic id and source.
        // The scan runs to the end even after a match, so each save reads every stored row.
        ArrayList<save_web_comic> history_list = get_db_history();
        for(save_web_comic i : history_list){
            if(i.getComic_id().equals(save_web_comic.getComic_id()) &&
                i.getComic_resource().equals(save_web_comic.getComic_resource())){
                is_in_list = true;
            }
        }
        if(!is_in_list){
            ContentValues values = new ContentValues();
            values.put("comic_resource",save_web_comic.getComic_resource()); // 漫画源
            values.put("comic_id",save_web_comic.getComic_id()); // 漫画id
            values.put("title",save_web_comic.getTitle()); // 漫画标题
            values.put("img_url",save_web_comic.getImg_url()); // 漫画封面链接
            values.put("chapter_count",save_web_comic.getChapter_count()); // 漫画总章节
            values.put("position_count",save_web_comic.getPosition_count()); // 漫画当前进度
            SQLiteDatabase db = getWritableDatabase();
            db.insert(HISTORY_TABLE_NAME,null,values);
            db.close();
        }else {
            // An existing comic keeps the title and cover from its first save; only its chapter
            // count and position are replaced.
            update_history(save_web_comic);
        }
    }

    // 删除一条历史记录
    public void delete_history(String comic_resource,String comic_id){
        // Removes every history row for the source and id pair; a pair with no row deletes nothing
        // and raises no error.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(HISTORY_TABLE_NAME,"comic_resource=? and comic_id=?",
                new String[]{comic_resource,comic_id});
        db.close();
    }

    // 更新一条历史记录
    public void update_history(save_web_comic save_web_comic){
        // Updates only the progress columns of the rows that match the source and id pair. It
        // never inserts, so a comic not yet saved through create_history stays absent.
        ContentValues values = new ContentValues();
        values.put("chapter_count",save_web_comic.getChapter_count()); // 漫画总页
        values.put("position_count",save_web_comic.getPosition_count()); // 漫画当前页
        SQLiteDatabase db = getWritableDatabase();
        db.update(HISTORY_TABLE_NAME,values,"comic_resource=? and comic_id=?",
                new String[]{save_web_comic.getComic_resource(),save_web_comic.getComic_id()});
        db.close();
    }

    // 获得所有历史记录
    public ArrayList<save_web_comic> get_db_history(){
        // Returns every history row as a save_web_comic bean in the order the query yields them,
        // with an empty list for an empty table; columns are looked up by name, so their order in
        // the table does not matter.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(HISTORY_TABLE_NAME,
                null,null,null,null,
                null,null);
        ArrayList<save_web_comic> return_array = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row once and returns
        // false at once when there are none.
        while (cursor.moveToNext()){
            save_web_comic save_web_comic = new save_web_comic();
            // 设置漫画id
            save_web_comic.setComic_id(cursor.getString(cursor.getColumnIndex("comic_id")));
            // 设置漫画源
            save_web_comic.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            // 设置漫画总页
            save_web_comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            // 设置漫画当前页
            save_web_comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            // 设置漫画图片地址
            save_web_comic.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
            // 设置漫画标题
            save_web_comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            return_array.add(save_web_comic);
        }
        cursor.close();
        db.close();
        return return_array;
    }

    //- 收藏表方法
    // 创建一条收藏记录
    public void create_star(save_web_comic save_web_comic){
        // 判断这个记录在不在
        boolean is_in_list = false;
        // Works like create_history on the star table: it scans for the same id and source, then
        // either inserts a full row or updates only the progress.
        ArrayList<save_web_comic> star_list = get_db_star();
        for(save_web_comic i : star_list){
            // Objects.equals lets a null comic id on either side match another null instead of
            // throwing; the source is still compared by calling equals on the stored value.
            if(Objects.equals(i.getComic_id(), save_web_comic.getComic_id()) &&
                    i.getComic_resource().equals(save_web_comic.getComic_resource())){
                is_in_list = true;
            }
        }
        if(!is_in_list){
            ContentValues values = new ContentValues();
            values.put("comic_resource",save_web_comic.getComic_resource()); // 漫画源
            values.put("comic_id",save_web_comic.getComic_id()); // 漫画id
            values.put("title",save_web_comic.getTitle()); // 漫画标题
            values.put("img_url",save_web_comic.getImg_url()); // 漫画封面链接
            values.put("chapter_count",save_web_comic.getChapter_count()); // 漫画总章节
            values.put("position_count",save_web_comic.getPosition_count()); // 漫画当前进度
            SQLiteDatabase db = getWritableDatabase();
            db.insert(STAR_TABLE_NAME,null,values);
            db.close();
        }else {
            update_star(save_web_comic);
        }
    }

    // 删除一条收藏记录
    public void delete_star(String comic_resource,String comic_id){
        // Deletes every favourite row for the source and id pair and does nothing when none match.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(STAR_TABLE_NAME,"comic_resource=? and comic_id=?",
                new String[]{comic_resource,comic_id});
        db.close();
    }

    // 更新一条收藏记录
    public void update_star(save_web_comic save_web_comic){
        // Replaces only chapter_count and position_count in the matching favourite rows; the title
        // and cover stay as first stored.
        ContentValues values = new ContentValues();
        values.put("chapter_count",save_web_comic.getChapter_count()); // 漫画总页
        values.put("position_count",save_web_comic.getPosition_count()); // 漫画当前页
        SQLiteDatabase db = getWritableDatabase();
        db.update(STAR_TABLE_NAME,values,"comic_resource=? and comic_id=?",
                new String[]{save_web_comic.getComic_resource(),save_web_comic.getComic_id()});
        db.close();
    }

    // 获得所有收藏记录
    public ArrayList<save_web_comic> get_db_star(){
        // Builds the list the same way get_db_history does and prints the row count and each title
        // to standard output; an empty table gives an empty list.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(STAR_TABLE_NAME,
                null,null,null,null,
                null,null);
        ArrayList<save_web_comic> return_array = new ArrayList<>();
        System.out.println(cursor.getCount());
        while (cursor.moveToNext()){
            save_web_comic save_web_comic = new save_web_comic();
            // 设置漫画id
            save_web_comic.setComic_id(cursor.getString(cursor.getColumnIndex("comic_id")));
            // 设置漫画源
            save_web_comic.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            // 设置漫画总页
            save_web_comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            // 设置漫画当前页
            save_web_comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            // 设置漫画图片地址
            save_web_comic.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
            // 设置漫画标题
            save_web_comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            return_array.add(save_web_comic);
            System.out.println(save_web_comic.getTitle());
        }
        cursor.close();
        db.close();
        return return_array;
    }

    //- 缓存表方法
    // 创建一个缓存
    public void create_db_cache(cache_comic cache_comic){
        // Inserts one cache row without checking for an existing cache_id, so saving the same id
        // twice stores two rows, and the update and delete below then act on both.
        ContentValues values = new ContentValues();
        values.put("cache_id",cache_comic.getCache_id());
        values.put("cache_json",cache_comic.getCache_json());
        values.put("title",cache_comic.getTitle());
        values.put("chapter_count",cache_comic.getChapter_count());
        values.put("position_count",cache_comic.getPosition_count());
        values.put("start",cache_comic.getStart());
        values.put("end",cache_comic.getEnd());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(CACHE_TABLE_NAME,null,values);
        db.close();
    }

    // 删除一个缓存
    public void delete_db_cache(String cache_id){
        // Removes every cache row with this id; only the database side is handled here.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(CACHE_TABLE_NAME,"cache_id=?",new String[]{cache_id});
        db.close();
    }

    // 更新一个缓存
    public void update_db_cache(cache_comic cache_comic){
        // Changes only the chapter and position columns; the cached JSON, title and start and end
        // chapters stay as inserted.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("chapter_count",cache_comic.getChapter_count());
        values.put("position_count",cache_comic.getPosition_count());
        db.update(CACHE_TABLE_NAME,values,"cache_id=?",new String[]{cache_comic.getCache_id()});
        db.close();
    }

    // 获得所有缓存
    public ArrayList<cache_comic> get_db_cache(){
        // Collects every cache row with all of its columns in query order; no rows gives an empty
        // list.
        ArrayList<cache_comic> return_list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(CACHE_TABLE_NAME,null,
                null,null,null,null,null);
        while (cursor.moveToNext()){
            cache_comic cache_comic = new cache_comic();
            cache_comic.setCache_id(cursor.getString(cursor.getColumnIndex("cache_id")));
            cache_comic.setCache_json(cursor.getString(cursor.getColumnIndex("cache_json")));
            cache_comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            cache_comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            cache_comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            cache_comic.setStart(cursor.getString(cursor.getColumnIndex("start")));
            cache_comic.setEnd(cursor.getString(cursor.getColumnIndex("end")));
            return_list.add(cache_comic);
        }
        cursor.close();
        db.close();
        return return_list;
    }


    // 获取APP版本
    public String get_app_version(){
        // This is the same constant that get_config puts into every config it reads successfully.
        return APP_VERSION;
    }
}
