package com.zallalio.omnipotentread;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 0x7f050021;

        public static final int blue_bg = 0x7f050022;

        public static final int blue_fc = 0x7f050023;

        public static final int card = 0x7f05002c;

        public static final int dark = 0x7f050033;

        public static final int green = 0x7f050062;

        public static final int grey_white = 0x7f050063;

        public static final int hide = 0x7f050064;

        public static final int magic_bg = 0x7f050067;

        public static final int magic_fc = 0x7f050068;

        public static final int main_color = 0x7f050069;

        public static final int orange = 0x7f0500c1;

        public static final int purple_200 = 0x7f0500ca;

        public static final int purple_500 = 0x7f0500cb;

        public static final int purple_700 = 0x7f0500cc;

        public static final int teal_200 = 0x7f0500da;

        public static final int teal_700 = 0x7f0500db;

        public static final int wet_blue = 0x7f0500e0;

        public static final int white = 0x7f0500e1;

        public static final int yellow = 0x7f0500e2;
    }

    public static final class drawable {
        private drawable() {}

        public static final int about_app_icon = 0x7f07005d;

        public static final int add_into_book_list = 0x7f07005e;

        public static final int air_grey_card = 0x7f07005f;

        public static final int app_public_tip_icon = 0x7f070060;

        public static final int blue_card = 0x7f070063;

        public static final int book_cache_icon = 0x7f070064;

        public static final int box_grey_card = 0x7f070065;

        public static final int clear_cache_icon = 0x7f07006e;

        public static final int comic_info_start_read = 0x7f07006f;

        public static final int comic_resource_choose_icon = 0x7f070070;

        public static final int developer_art_name = 0x7f070076;

        public static final int folder_icon = 0x7f070077;

        public static final int grey_card = 0x7f070078;

        public static final int ic_launcher_background = 0x7f07007b;

        public static final int ic_launcher_foreground = 0x7f07007c;

        public static final int image_damage = 0x7f070081;

        public static final int image_load_image = 0x7f070082;

        public static final int input_card = 0x7f070083;

        public static final int join_us_icon = 0x7f070084;

        public static final int line_style = 0x7f070085;

        public static final int load_back_last = 0x7f070086;

        public static final int load_face = 0x7f070087;

        public static final int load_novel = 0x7f070088;

        public static final int load_novel_folder = 0x7f070089;

        public static final int load_novel_unique_txt = 0x7f07008a;

        public static final int load_success = 0x7f07008b;

        public static final int load_wait = 0x7f07008c;

        public static final int main_page_empty_choose = 0x7f07008d;

        public static final int main_page_home = 0x7f07008e;

        public static final int main_page_one_book_list = 0x7f07008f;

        public static final int main_page_one_cache = 0x7f070090;

        public static final int main_page_one_history = 0x7f070091;

        public static final int main_page_search = 0x7f070092;

        public static final int main_page_tip_line = 0x7f070093;

        public static final int main_page_two_adult = 0x7f070094;

        public static final int main_page_two_campus = 0x7f070095;

        public static final int main_page_two_cute = 0x7f070096;

        public static final int main_page_two_fantastic = 0x7f070097;

        public static final int main_page_two_fighting = 0x7f070098;

        public static final int main_page_two_forward = 0x7f070099;

        public static final int main_page_two_funny = 0x7f07009a;

        public static final int main_page_two_hot = 0x7f07009b;

        public static final int main_page_two_other = 0x7f07009c;

        public static final int main_page_two_science_fiction = 0x7f07009d;

        public static final int main_page_two_search_icon = 0x7f07009e;

        public static final int main_page_two_suspentse = 0x7f07009f;

        public static final int main_page_user = 0x7f0700a0;

        public static final int open_num = 0x7f0700c2;

        public static final int orange_card = 0x7f0700c3;

        public static final int read_backward = 0x7f0700c4;

        public static final int read_forward = 0x7f0700c5;

        public static final int read_tool_box_add = 0x7f0700c6;

        public static final int read_tool_box_backward = 0x7f0700c7;

        public static final int read_tool_box_cache = 0x7f0700c8;

        public static final int read_tool_box_chapter_list = 0x7f0700c9;

        public static final int read_tool_box_dark = 0x7f0700ca;

        public static final int read_tool_box_exit = 0x7f0700cb;

        public static final int read_tool_box_forward = 0x7f0700cc;

        public static final int read_tool_box_paste = 0x7f0700cd;

        public static final int read_tool_box_start = 0x7f0700ce;

        public static final int read_tool_box_sun = 0x7f0700cf;

        public static final int read_tool_box_transform = 0x7f0700d0;

        public static final int screen_shape_circle = 0x7f0700d1;

        public static final int screen_shape_square = 0x7f0700d2;

        public static final int screen_shot_auto_scroll = 0x7f0700d3;

        public static final int screen_shot_cache = 0x7f0700d4;

        public static final int screen_shot_comic_reader = 0x7f0700d5;

        public static final int screen_shot_comic_resource_exchange = 0x7f0700d6;

        public static final int search_empty_icon = 0x7f0700d7;

        public static final int seekbar_switch_thumb = 0x7f0700d8;

        public static final int setting_icon = 0x7f0700d9;

        public static final int show_image_back_icon = 0x7f0700da;

        public static final int show_read_float_button = 0x7f0700db;

        public static final int start_img = 0x7f0700dc;

        public static final int start_logo = 0x7f0700dd;

        public static final int start_style = 0x7f0700de;

        public static final int three_page_card = 0x7f0700e0;

        public static final int tip_bad_web = 0x7f0700e1;

        public static final int toolbar_back = 0x7f0700e2;

        public static final int txt_filetype = 0x7f0700e5;

        public static final int user_back_icon = 0x7f0700e6;

        public static final int user_icon = 0x7f0700e7;

        public static final int user_login = 0x7f0700e8;

        public static final int user_login_out = 0x7f0700e9;

        public static final int user_not_exist = 0x7f0700ea;

        public static final int user_register = 0x7f0700eb;

        public static final int vip_center_icon = 0x7f0700ec;

        public static final int wet_grey_card = 0x7f0700ed;
    }

    public static final class id {
        private id() {}

        public static final int about_app = 0x7f09000e;

        public static final int app_info_code = 0x7f09004d;

        public static final int app_info_developer = 0x7f09004e;

        public static final int app_info_name = 0x7f09004f;

        public static final int app_info_version = 0x7f090050;

        public static final int app_public_tip = 0x7f090051;

        public static final int app_settings = 0x7f090052;

        public static final int below_five = 0x7f09005e;

        public static final int below_four = 0x7f09005f;

        public static final int below_six = 0x7f090060;

        public static final int below_three = 0x7f090061;

        public static final int below_two = 0x7f090062;

        public static final int break_tip_certain_button = 0x7f090066;

        public static final int break_tip_info = 0x7f090067;

        public static final int break_tip_more_button = 0x7f090068;

        public static final int cache_all_line = 0x7f09006a;

        public static final int cache_comic_read_loading = 0x7f09006b;

        public static final int cache_comic_read_progressbar = 0x7f09006c;

        public static final int cache_end = 0x7f09006d;

        public static final int cache_item_imageview = 0x7f09006e;

        public static final int cache_item_name = 0x7f09006f;

        public static final int cache_main_shower = 0x7f090070;

        public static final int cache_message_box = 0x7f090072;

        public static final int cache_read_back_image = 0x7f090073;

        public static final int cache_read_forward_image = 0x7f090074;

        public static final int cache_read_scrollview = 0x7f090075;

        public static final int cache_read_textview = 0x7f090076;

        public static final int cache_read_tool_box = 0x7f090077;

        public static final int cache_read_tool_box_backward = 0x7f090078;

        public static final int cache_read_tool_box_chapter = 0x7f090079;

        public static final int cache_read_tool_box_exit = 0x7f09007a;

        public static final int cache_read_tool_box_forward = 0x7f09007b;

        public static final int cache_read_tool_box_name = 0x7f09007c;

        public static final int cache_read_tool_box_start = 0x7f09007d;

        public static final int cache_read_tool_box_timer = 0x7f09007e;

        public static final int cache_read_tool_box_transform = 0x7f09007f;

        public static final int cache_show_recyclerview = 0x7f090080;

        public static final int cache_shower_tip = 0x7f090081;

        public static final int cache_start = 0x7f090082;

        public static final int cache_start_and_end_textview = 0x7f090083;

        public static final int chapter_item = 0x7f09008a;

        public static final int chapter_seekbar = 0x7f09008b;

        public static final int clear_cache = 0x7f090095;

        public static final int comic_chapter_recyclerview = 0x7f09009b;

        public static final int comic_info_add_book_list_image = 0x7f09009c;

        public static final int comic_info_author = 0x7f09009d;

        public static final int comic_info_cache_image = 0x7f09009e;

        public static final int comic_info_chapter_box = 0x7f09009f;

        public static final int comic_info_chapter_textview = 0x7f0900a0;

        public static final int comic_info_imageview = 0x7f0900a1;

        public static final int comic_info_info_textview = 0x7f0900a2;

        public static final int comic_info_loading = 0x7f0900a3;

        public static final int comic_info_name = 0x7f0900a4;

        public static final int comic_info_progressbar = 0x7f0900a5;

        public static final int comic_info_scrollview = 0x7f0900a6;

        public static final int comic_info_start_image = 0x7f0900a7;

        public static final int comic_info_tool_div = 0x7f0900a8;

        public static final int comic_info_view = 0x7f0900a9;

        public static final int comic_info_view_ = 0x7f0900aa;

        public static final int comic_item_name = 0x7f0900ab;

        public static final int comic_item_web_image_view = 0x7f0900ac;

        public static final int comic_read_loading = 0x7f0900ad;

        public static final int comic_read_progressbar = 0x7f0900ae;

        public static final int comic_resource_choose = 0x7f0900af;

        public static final int comic_resource_choose_group = 0x7f0900b0;

        public static final int comic_resource_choose_progressbar = 0x7f0900b1;

        public static final int comic_resource_five = 0x7f0900b2;

        public static final int comic_resource_four = 0x7f0900b3;

        public static final int comic_resource_loading = 0x7f0900b4;

        public static final int comic_resource_one = 0x7f0900b5;

        public static final int comic_resource_six = 0x7f0900b6;

        public static final int comic_resource_three = 0x7f0900b7;

        public static final int comic_resource_two = 0x7f0900b8;

        public static final int comic_search_loading = 0x7f0900b9;

        public static final int comic_search_progressbar = 0x7f0900ba;

        public static final int comic_search_recyclerview = 0x7f0900bb;

        public static final int comic_search_type_tip_textview = 0x7f0900bc;

        public static final int delete_img = 0x7f0900cd;

        public static final int delete_not_button = 0x7f0900ce;

        public static final int delete_tip = 0x7f0900cf;

        public static final int delete_yes_button = 0x7f0900d0;

        public static final int find_temp = 0x7f0900f7;

        public static final int four_input_box = 0x7f0900fd;

        public static final int get_public_tip_button = 0x7f0900fe;

        public static final int get_public_tip_loading = 0x7f0900ff;

        public static final int get_public_tip_progressbar = 0x7f090100;

        public static final int get_public_tip_textview = 0x7f090101;

        public static final int history_and_star_loading = 0x7f09010d;

        public static final int history_and_star_progressbar = 0x7f09010e;

        public static final int history_and_star_recyclerview = 0x7f09010f;

        public static final int join_us = 0x7f090120;

        public static final int join_us_developer_img = 0x7f090121;

        public static final int join_us_text = 0x7f090122;

        public static final int load_choose_item_imageview = 0x7f09012e;

        public static final int load_choose_item_textView = 0x7f09012f;

        public static final int load_choose_path_recyclerview = 0x7f090130;

        public static final int load_choose_path_textview = 0x7f090131;

        public static final int load_novel = 0x7f090132;

        public static final int load_novel_many_btn = 0x7f090133;

        public static final int load_novel_tip_imageView = 0x7f090134;

        public static final int load_novel_tip_textview = 0x7f090135;

        public static final int load_novel_unique_btn = 0x7f090136;

        public static final int main = 0x7f090137;

        public static final int main_page_image_one = 0x7f090138;

        public static final int main_page_image_three = 0x7f090139;

        public static final int main_page_image_two = 0x7f09013a;

        public static final int main_page_one_cache_button = 0x7f09013b;

        public static final int main_page_one_history_button = 0x7f09013c;

        public static final int main_page_one_linear_layout = 0x7f09013d;

        public static final int main_page_one_linear_layout_small = 0x7f09013e;

        public static final int main_page_one_my_book_list_button = 0x7f09013f;

        public static final int main_page_one_tip_textview = 0x7f090140;

        public static final int main_page_two_item_forward = 0x7f090141;

        public static final int main_page_two_item_image = 0x7f090142;

        public static final int main_page_two_item_textview = 0x7f090143;

        public static final int main_page_two_recyclerview = 0x7f090144;

        public static final int main_page_two_search_button = 0x7f090145;

        public static final int main_page_two_search_input_view = 0x7f090146;

        public static final int main_page_viewpager = 0x7f090147;

        public static final int main_shower = 0x7f090148;

        public static final int open_vip_key = 0x7f09018d;

        public static final int open_vip_key_button = 0x7f09018e;

        public static final int open_vip_key_input_box = 0x7f09018f;

        public static final int open_vip_key_tip_textview = 0x7f090190;

        public static final int radioGroup = 0x7f0901a6;

        public static final int radioGroup2 = 0x7f0901a7;

        public static final int read_back_image = 0x7f0901a9;

        public static final int read_cache_imageview_item = 0x7f0901aa;

        public static final int read_forward_image = 0x7f0901ab;

        public static final int read_scroll_view = 0x7f0901ac;

        public static final int read_tool_box = 0x7f0901ad;

        public static final int read_tool_box_add = 0x7f0901ae;

        public static final int read_tool_box_backward = 0x7f0901af;

        public static final int read_tool_box_cache = 0x7f0901b0;

        public static final int read_tool_box_chapter = 0x7f0901b1;

        public static final int read_tool_box_exit = 0x7f0901b2;

        public static final int read_tool_box_forward = 0x7f0901b3;

        public static final int read_tool_box_name = 0x7f0901b4;

        public static final int read_tool_box_start = 0x7f0901b5;

        public static final int read_tool_box_timer = 0x7f0901b6;

        public static final int read_tool_box_transform = 0x7f0901b7;

        public static final int read_web_imageview_item = 0x7f0901b8;

        public static final int screen_shape_button_circle = 0x7f0901c6;

        public static final int screen_shape_button_square = 0x7f0901c7;

        public static final int screen_shape_tip = 0x7f0901c8;

        public static final int setting_circle_ui_switch = 0x7f0901db;

        public static final int setting_enable_new_ui_switch = 0x7f0901dc;

        public static final int setting_normal_radio_button = 0x7f0901dd;

        public static final int setting_one_reader_radio_button = 0x7f0901de;

        public static final int setting_reader_bg_default_radio_button = 0x7f0901df;

        public static final int setting_reader_blue_radio_button = 0x7f0901e0;

        public static final int setting_reader_dark_radio_button = 0x7f0901e1;

        public static final int setting_reader_default_font_radio_button = 0x7f0901e2;

        public static final int setting_reader_edge_font_radio_button = 0x7f0901e3;

        public static final int setting_reader_green_radio_button = 0x7f0901e4;

        public static final int setting_reader_hide_radio_button = 0x7f0901e5;

        public static final int setting_reader_lovely_font_radio_button = 0x7f0901e6;

        public static final int setting_reader_magic_font_radio_button = 0x7f0901e7;

        public static final int setting_reader_magic_radio_button = 0x7f0901e8;

        public static final int setting_reader_white_radio_button = 0x7f0901e9;

        public static final int setting_reader_yellow_radio_button = 0x7f0901ea;

        public static final int setting_scroll_fast_radio_button = 0x7f0901eb;

        public static final int setting_scroll_reader_radio_button = 0x7f0901ec;

        public static final int setting_scroll_slow_radio_button = 0x7f0901ed;

        public static final int setting_scroll_very_fast_radio_button = 0x7f0901ee;

        public static final int setting_scroll_very_slow_radio_button = 0x7f0901ef;

        public static final int setting_text_shower = 0x7f0901f0;

        public static final int setting_to_find_five = 0x7f0901f1;

        public static final int setting_to_find_four = 0x7f0901f2;

        public static final int setting_to_find_one = 0x7f0901f3;

        public static final int setting_to_find_seven = 0x7f0901f4;

        public static final int setting_to_find_six = 0x7f0901f5;

        public static final int setting_to_find_three = 0x7f0901f6;

        public static final int setting_to_find_two = 0x7f0901f7;

        public static final int settings_font_size_seekbar = 0x7f0901f8;

        public static final int show_image_back_button = 0x7f0901fd;

        public static final int show_read_textview = 0x7f0901fe;

        public static final int show_web_imageview = 0x7f0901ff;

        public static final int temp = 0x7f090229;

        public static final int temp_find_imageview = 0x7f09022a;

        public static final int temp_find_textview = 0x7f09022b;

        public static final int temp_pelative = 0x7f09022c;

        public static final int temp_to_find = 0x7f09022d;

        public static final int textView = 0x7f090239;

        public static final int textView_to_tip_in_history = 0x7f09023a;

        public static final int three_page_user_image_view = 0x7f090244;

        public static final int three_page_user_name = 0x7f090245;

        public static final int tip_button = 0x7f090247;

        public static final int tip_forward_temp = 0x7f090248;

        public static final int tip_imageview = 0x7f090249;

        public static final int tip_temp_textview = 0x7f09024a;

        public static final int tip_title_textview = 0x7f09024b;

        public static final int tip_word_textview = 0x7f09024c;

        public static final int to_cache_tip = 0x7f090250;

        public static final int to_cache_yes_button = 0x7f090251;

        public static final int to_find = 0x7f090252;

        public static final int to_find_two = 0x7f090253;

        public static final int to_login_button = 0x7f090254;

        public static final int to_register_button = 0x7f090255;

        public static final int tool_bar_back_button = 0x7f090257;

        public static final int tool_bar_textview = 0x7f090258;

        public static final int tool_view = 0x7f090259;

        public static final int user_back = 0x7f09026a;

        public static final int user_back_button = 0x7f09026b;

        public static final int user_back_text = 0x7f09026c;

        public static final int user_log_out = 0x7f09026d;

        public static final int user_login = 0x7f09026e;

        public static final int user_login_input_admin = 0x7f09026f;

        public static final int user_login_input_password = 0x7f090270;

        public static final int user_register_button = 0x7f090271;

        public static final int user_register_input_admin = 0x7f090272;

        public static final int user_register_input_name = 0x7f090273;

        public static final int user_register_input_password = 0x7f090274;

        public static final int view_down = 0x7f090276;

        public static final int view_up = 0x7f090278;

        public static final int vip_center = 0x7f090279;

        public static final int vip_center_is_vip_text = 0x7f09027a;

        public static final int vip_center_time_out_text = 0x7f09027b;

        public static final int vip_center_type_text = 0x7f09027c;

        public static final int vip_five_code_button = 0x7f09027d;

        public static final int vip_five_finish = 0x7f09027e;

        public static final int vip_five_text = 0x7f09027f;

        public static final int vip_keep_button = 0x7f090280;

        public static final int vip_one_find_eight = 0x7f090281;

        public static final int vip_one_find_eleven = 0x7f090282;

        public static final int vip_one_find_five = 0x7f090283;

        public static final int vip_one_find_four = 0x7f090284;

        public static final int vip_one_find_nine = 0x7f090285;

        public static final int vip_one_find_one = 0x7f090286;

        public static final int vip_one_find_seven = 0x7f090287;

        public static final int vip_one_find_six = 0x7f090288;

        public static final int vip_one_find_ten = 0x7f090289;

        public static final int vip_one_find_three = 0x7f09028a;

        public static final int vip_one_find_two = 0x7f09028b;

        public static final int vip_three_button = 0x7f09028c;

        public static final int vip_three_img = 0x7f09028d;

        public static final int vip_three_tip = 0x7f09028e;

        public static final int vip_two_loading = 0x7f09028f;

        public static final int vip_two_progressbar = 0x7f090290;

        public static final int vip_two_tip = 0x7f090291;

        public static final int vip_two_type_one_button = 0x7f090292;

        public static final int vip_two_type_three_button = 0x7f090293;

        public static final int vip_two_type_two_button = 0x7f090294;

        public static final int vip_type_four_tip_textview = 0x7f090295;

        public static final int wx_tail_button = 0x7f09029b;
    }

    public static final class layout {
        private layout() {}

        public static final int both_cache_comic_read_item = 0x7f0c001c;

        public static final int both_cache_item = 0x7f0c001d;

        public static final int both_chapter_item = 0x7f0c001e;

        public static final int both_comic_read_item = 0x7f0c001f;

        public static final int both_load_choose_item = 0x7f0c0020;

        public static final int both_main_page_two_item = 0x7f0c0021;

        public static final int both_screen_shape_choose = 0x7f0c0022;

        public static final int both_search_result_item = 0x7f0c0023;

        public static final int both_tool_bar = 0x7f0c0024;

        public static final int cir_activity_tip = 0x7f0c0025;

        public static final int cir_application_info = 0x7f0c0026;

        public static final int cir_break_tip_page = 0x7f0c0027;

        public static final int cir_cache_comic_read = 0x7f0c0028;

        public static final int cir_cache_comic_read_one = 0x7f0c0029;

        public static final int cir_cache_comic_show = 0x7f0c002a;

        public static final int cir_cache_page = 0x7f0c002b;

        public static final int cir_comic_chapter_page = 0x7f0c002c;

        public static final int cir_comic_choose = 0x7f0c002d;

        public static final int cir_comic_info = 0x7f0c002e;

        public static final int cir_comic_read = 0x7f0c002f;

        public static final int cir_comic_read_one = 0x7f0c0030;

        public static final int cir_comic_search = 0x7f0c0031;

        public static final int cir_delete_comic_determine = 0x7f0c0032;

        public static final int cir_get_public_tip = 0x7f0c0033;

        public static final int cir_history_and_star_page = 0x7f0c0034;

        public static final int cir_join_us_page = 0x7f0c0035;

        public static final int cir_load_novel = 0x7f0c0036;

        public static final int cir_main_page = 0x7f0c0037;

        public static final int cir_open_vip_key = 0x7f0c0038;

        public static final int cir_preferance_settings = 0x7f0c0039;

        public static final int cir_register_choose = 0x7f0c003a;

        public static final int cir_show_scalable_image = 0x7f0c003b;

        public static final int cir_to_cache_page = 0x7f0c003c;

        public static final int cir_user_back_page = 0x7f0c003d;

        public static final int cir_user_login_page = 0x7f0c003e;

        public static final int cir_user_register = 0x7f0c003f;

        public static final int cir_vip_center = 0x7f0c0040;

        public static final int cir_vip_stage_five = 0x7f0c0041;

        public static final int cir_vip_stage_four = 0x7f0c0042;

        public static final int cir_vip_stage_one = 0x7f0c0043;

        public static final int cir_vip_stage_three = 0x7f0c0044;

        public static final int cir_vip_stage_two = 0x7f0c0045;

        public static final int squ_activity_tip = 0x7f0c008a;

        public static final int squ_application_info = 0x7f0c008b;

        public static final int squ_break_tip_page = 0x7f0c008c;

        public static final int squ_cache_comic_read = 0x7f0c008d;

        public static final int squ_cache_comic_read_one = 0x7f0c008e;

        public static final int squ_cache_comic_show = 0x7f0c008f;

        public static final int squ_cache_page = 0x7f0c0090;

        public static final int squ_comic_chapter_page = 0x7f0c0091;

        public static final int squ_comic_choose = 0x7f0c0092;

        public static final int squ_comic_info = 0x7f0c0093;

        public static final int squ_comic_read = 0x7f0c0094;

        public static final int squ_comic_read_one = 0x7f0c0095;

        public static final int squ_comic_search = 0x7f0c0096;

        public static final int squ_delete_comic_determine = 0x7f0c0097;

        public static final int squ_get_public_tip = 0x7f0c0098;

        public static final int squ_history_and_star_page = 0x7f0c0099;

        public static final int squ_join_us_page = 0x7f0c009a;

        public static final int squ_load_choose = 0x7f0c009b;

        public static final int squ_load_novel = 0x7f0c009c;

        public static final int squ_load_tip = 0x7f0c009d;

        public static final int squ_main_page = 0x7f0c009e;

        public static final int squ_main_page_view_one = 0x7f0c009f;

        public static final int squ_main_page_view_three = 0x7f0c00a0;

        public static final int squ_main_page_view_two = 0x7f0c00a1;

        public static final int squ_open_vip_key = 0x7f0c00a2;

        public static final int squ_preferance_settings = 0x7f0c00a3;

        public static final int squ_register_choose = 0x7f0c00a4;

        public static final int squ_show_scalable_image = 0x7f0c00a5;

        public static final int squ_to_cache_page = 0x7f0c00a6;

        public static final int squ_user_back_page = 0x7f0c00a7;

        public static final int squ_user_login_page = 0x7f0c00a8;

        public static final int squ_user_register = 0x7f0c00a9;

        public static final int squ_vip_center = 0x7f0c00aa;

        public static final int squ_vip_stage_five = 0x7f0c00ab;

        public static final int squ_vip_stage_four = 0x7f0c00ac;

        public static final int squ_vip_stage_one = 0x7f0c00ad;

        public static final int squ_vip_stage_three = 0x7f0c00ae;

        public static final int squ_vip_stage_two = 0x7f0c00af;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0000;

        public static final int ic_launcher_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static final int about_app = 0x7f0f001b;

        public static final int add_into_book_list = 0x7f0f001c;

        public static final int all_tip = 0x7f0f001d;

        public static final int app_name = 0x7f0f001e;

        public static final int app_tip = 0x7f0f001f;

        public static final int app_version = 0x7f0f0020;

        public static final int cache = 0x7f0f0024;

        public static final int cache_img_high_qualify = 0x7f0f0025;

        public static final int cache_img_normal_qualify = 0x7f0f0026;

        public static final int cache_img_qualify = 0x7f0f0027;

        public static final int cache_img_tall_qualify = 0x7f0f0028;

        public static final int cache_tip_ = 0x7f0f0029;

        public static final int chapter = 0x7f0f002a;

        public static final int chapter_end = 0x7f0f002b;

        public static final int chapter_start = 0x7f0f002c;

        public static final int choose_vip_type = 0x7f0f0031;

        public static final int cir_screen_ui = 0x7f0f0032;

        public static final int circle_screen = 0x7f0f0033;

        public static final int clear_cache = 0x7f0f0034;

        public static final int code = 0x7f0f0036;

        public static final int comic_one = 0x7f0f0037;

        public static final int comic_resource_five = 0x7f0f0038;

        public static final int comic_resource_four = 0x7f0f0039;

        public static final int comic_resource_six = 0x7f0f003a;

        public static final int comic_resource_three = 0x7f0f003b;

        public static final int comic_resource_tip = 0x7f0f003c;

        public static final int comic_resource_two = 0x7f0f003d;

        public static final int current = 0x7f0f0040;

        public static final int dark_mode = 0x7f0f0041;

        public static final int dark_mode_bg = 0x7f0f0042;

        public static final int default_bg = 0x7f0f0043;

        public static final int developer = 0x7f0f0044;

        public static final int empty_login = 0x7f0f0045;

        public static final int enable_new_ui = 0x7f0f0046;

        public static final int fast = 0x7f0f004b;

        public static final int font_size = 0x7f0f004c;

        public static final int from_to = 0x7f0f004d;

        public static final int get_phone = 0x7f0f004e;

        public static final int green = 0x7f0f004f;

        public static final int hide_mode = 0x7f0f0051;

        public static final int history = 0x7f0f0052;

        public static final int history_and_star_tip = 0x7f0f0053;

        public static final int input_box_tip = 0x7f0f0055;

        public static final int input_password = 0x7f0f0056;

        public static final int input_tip = 0x7f0f0057;

        public static final int is_delete = 0x7f0f0058;

        public static final int join_us = 0x7f0f005a;

        public static final int join_us_text = 0x7f0f005b;

        public static final int keep_vip = 0x7f0f005c;

        public static final int load_novel = 0x7f0f005d;

        public static final int load_novel_one_btn_tip = 0x7f0f005e;

        public static final int load_novel_tip_text = 0x7f0f005f;

        public static final int load_novel_two_btn_tip = 0x7f0f0060;

        public static final int loading_tip = 0x7f0f0061;

        public static final int log_in = 0x7f0f0062;

        public static final int log_out = 0x7f0f0063;

        public static final int login = 0x7f0f0064;

        public static final int more = 0x7f0f0079;

        public static final int my_book_list = 0x7f0f009d;

        public static final int name = 0x7f0f009e;

        public static final int normal = 0x7f0f009f;

        public static final int not = 0x7f0f00a0;

        public static final int ok = 0x7f0f00a1;

        public static final int ok_to_cache = 0x7f0f00a2;

        public static final int one_reader = 0x7f0f00a3;

        public static final int online_read_qualify = 0x7f0f00a4;

        public static final int open_vip_key_button_text = 0x7f0f00a5;

        public static final int open_vip_key_input_tip_text = 0x7f0f00a6;

        public static final int open_vip_key_tip = 0x7f0f00a7;

        public static final int open_vip_key_tip_text = 0x7f0f00a8;

        public static final int password = 0x7f0f00a9;

        public static final int question_back = 0x7f0f00af;

        public static final int reader_blue = 0x7f0f00b0;

        public static final int reader_font_magic = 0x7f0f00b1;

        public static final int reader_magic = 0x7f0f00b2;

        public static final int register = 0x7f0f00b3;

        public static final int resource_choose = 0x7f0f00b4;

        public static final int resource_choose_tip = 0x7f0f00b5;

        public static final int screen_choose_tip = 0x7f0f00b6;

        public static final int scroll_reader = 0x7f0f00b7;

        public static final int scroll_speed = 0x7f0f00b8;

        public static final int settings = 0x7f0f00ba;

        public static final int slow = 0x7f0f00bb;

        public static final int square_code = 0x7f0f00bc;

        public static final int square_screen = 0x7f0f00bd;

        public static final int start_read = 0x7f0f00be;

        public static final int start_reader = 0x7f0f00bf;

        public static final int text_shower = 0x7f0f00c1;

        public static final int to_choose = 0x7f0f00c2;

        public static final int to_reg = 0x7f0f00c3;

        public static final int user_login = 0x7f0f00c4;

        public static final int user_register_ = 0x7f0f00c5;

        public static final int very_fast = 0x7f0f00c6;

        public static final int very_slow = 0x7f0f00c7;

        public static final int vip_center = 0x7f0f00c8;

        public static final int vip_center_ = 0x7f0f00c9;

        public static final int vip_finish = 0x7f0f00ca;

        public static final int vip_four_button_tip = 0x7f0f00cb;

        public static final int vip_four_tip = 0x7f0f00cc;

        public static final int vip_one_five = 0x7f0f00cd;

        public static final int vip_one_four = 0x7f0f00ce;

        public static final int vip_one_one = 0x7f0f00cf;

        public static final int vip_one_six = 0x7f0f00d0;

        public static final int vip_one_three = 0x7f0f00d1;

        public static final int vip_one_two = 0x7f0f00d2;

        public static final int vip_open_next = 0x7f0f00d3;

        public static final int vip_pay_three_button_text = 0x7f0f00d4;

        public static final int vip_stage_four_tip_text = 0x7f0f00d5;

        public static final int vip_type_one = 0x7f0f00d6;

        public static final int vip_type_three = 0x7f0f00d7;

        public static final int vip_type_two = 0x7f0f00d8;

        public static final int white = 0x7f0f00d9;

        public static final int wx_pay_code_tail = 0x7f0f00da;

        public static final int yellow = 0x7f0f00db;

        public static final int yes = 0x7f0f00dc;

        public static final int your_admin = 0x7f0f00dd;

        public static final int your_password = 0x7f0f00de;

        public static final int your_vip_id = 0x7f0f00df;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme_Splash = 0x7f100008;

        public static final int Theme_OmnipotentComic = 0x7f1001d5;

        public static final int radio_button_style = 0x7f1002d6;
    }

    public static final class font {
        private font() {}

        public static final int edge = 0x7f080000;

        public static final int lovely = 0x7f080001;

        public static final int magic = 0x7f080002;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f120000;

        public static final int data_extraction_rules = 0x7f120001;

        public static final int network_config = 0x7f120002;
    }
}
