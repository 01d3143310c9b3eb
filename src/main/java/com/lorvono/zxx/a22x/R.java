package com.lorvono.zxx.a22x;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int color_on_primary = 2131099698;
        public static int color_on_secondary = 2131099699;
        public static int color_primary = 2131099700;
        public static int color_primary_variant = 2131099701;
        public static int color_secondary = 2131099702;
        public static int color_secondary_variant = 2131099703;
        public static int ic_launcher_background = 2131099762;
        public static int launcher_line_background = 2131099763;
        public static int launcher_text_hint = 2131099764;
        public static int launcher_text_title = 2131099765;
        public static int light_gray = 2131099772;
        public static int navigation_bar = 2131100417;
        public static int popwindow_background = 2131100425;
        public static int status_bar = 2131100441;
        public static int themes_color = 2131100448;
        public static int window_background = 2131100453;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_arrow_back_white = 2131230936;
        public static int ic_arrow_right_24_black = 2131230937;
        public static int ic_arrow_right_24_gray = 2131230938;
        public static int ic_camera_24_white = 2131230945;
        public static int ic_display_settings_24_white = 2131230948;
        public static int ic_launcher_background = 2131230952;
        public static int ic_launcher_foreground = 2131230953;
        public static int ic_palette_24_white = 2131230961;
        public static int ic_perm_media_24_white = 2131230962;
        public static int ic_settings_24_white = 2131230964;
        public static int ic_shutter_24_white = 2131230965;
        public static int ic_videocam_24_white = 2131230966;
        public static int ic_zoom_in_24_white = 2131230967;
        public static int layer_slogan = 2131230968;
        public static int ruler = 2131231085;
        public static int settings_ic_language_24 = 2131231086;
        public static int settings_ic_version = 2131231087;
        public static int settings_ic_visibility_off_24 = 2131231088;
        public static int shape_c10_blue = 2131231089;
    }

    public static final class id {
        private id() {}

        public static int btn_confirm = 2131361896;
        public static int btn_play = 2131361899;
        public static int btn_ruler = 2131361902;
        public static int btn_search = 2131361903;
        public static int calibration_content = 2131361906;
        public static int calibration_layout = 2131361907;
        public static int calibration_setting_arrow_right_img = 2131361908;
        public static int calibration_setting_img = 2131361909;
        public static int calibration_setting_title_tv = 2131361910;
        public static int capture_record_module_change = 2131361914;
        public static int check = 2131361925;
        public static int content_layout = 2131361943;
        public static int distance_title = 2131361978;
        public static int electronic_compass_img = 2131361999;
        public static int electronic_compass_switch = 2131362000;
        public static int electronic_compass_title_tv = 2131362001;
        public static int gallery_menu_btn = 2131362084;
        public static int go_setting_btn = 2131362088;
        public static int group_distance_mode = 2131362092;
        public static int group_distance_unit = 2131362093;
        public static int hint1_info = 2131362101;
        public static int hint1_title = 2131362102;
        public static int hint2_info = 2131362103;
        public static int hint2_title = 2131362104;
        public static int hint3_info = 2131362105;
        public static int hint3_title = 2131362106;
        public static int hint_tv = 2131362107;
        public static int hotspot_tracking_img = 2131362113;
        public static int hotspot_tracking_switch = 2131362114;
        public static int hotspot_tracking_title_tv = 2131362115;
        public static int icon = 2131362116;
        public static int icon_close = 2131362117;
        public static int icon_occlusion_img = 2131362120;
        public static int icon_occlusion_switch = 2131362121;
        public static int icon_occlusion_title_tv = 2131362122;
        public static int info_list = 2131362138;
        public static int language_arrow_right_img = 2131362162;
        public static int language_content = 2131362163;
        public static int language_img = 2131362164;
        public static int language_layout = 2131362165;
        public static int language_list = 2131362166;
        public static int language_title = 2131362167;
        public static int language_title_tv = 2131362168;
        public static int layout_distance_mode_single = 2131362172;
        public static int layout_menus_layout = 2131362177;
        public static int layout_menus_record_layout = 2131362178;
        public static int layout_render = 2131362183;
        public static int layout_search_device = 2131362184;
        public static int layout_state = 2131362185;
        public static int layout_version = 2131362188;
        public static int line1 = 2131362197;
        public static int line2 = 2131362198;
        public static int linedivide = 2131362201;
        public static int linedivide_bottom = 2131362202;
        public static int list = 2131362203;
        public static int maxhint_tv = 2131362235;
        public static int minhint_tv = 2131362241;
        public static int name = 2131362274;
        public static int palette_menu_btn = 2131362320;
        public static int photo_menu_btn2 = 2131362335;
        public static int photo_record_menu_btn = 2131362336;
        public static int picture_to_picture_arrow_right_img = 2131362337;
        public static int picture_to_picture_img = 2131362338;
        public static int picture_to_picture_position = 2131362339;
        public static int picture_to_picture_position_layout = 2131362340;
        public static int picture_to_picture_switch = 2131362341;
        public static int picture_to_picture_title_tv = 2131362342;
        public static int play_layout = 2131362344;
        public static int progress_layout = 2131362359;
        public static int progress_loading = 2131362360;
        public static int radio_distance_mode_close = 2131362363;
        public static int radio_distance_mode_scan = 2131362364;
        public static int radio_distance_mode_single = 2131362365;
        public static int radio_distance_unit_foot = 2131362366;
        public static int radio_distance_unit_meter = 2131362367;
        public static int rav_fun_arrow_right_img = 2131362369;
        public static int rav_fun_img = 2131362370;
        public static int rav_fun_mode_layout = 2131362371;
        public static int rav_fun_mode_tv = 2131362372;
        public static int rav_fun_switch = 2131362373;
        public static int rav_fun_title_tv = 2131362374;
        public static int record_stop_menu_btn = 2131362375;
        public static int scene_menu_btn = 2131362395;
        public static int seekbar = 2131362412;
        public static int start_btn = 2131362451;
        public static int state_btn = 2131362452;
        public static int state_icon = 2131362453;
        public static int state_text = 2131362454;
        public static int tablelayout_layout = 2131362467;
        public static int text_distance = 2131362489;
        public static int text_record_time = 2131362497;
        public static int text_title = 2131362499;
        public static int title = 2131362509;
        public static int title_distance_mode = 2131362511;
        public static int title_distance_mode_single = 2131362512;
        public static int title_distance_unit = 2131362513;
        public static int title_search_device = 2131362514;
        public static int title_version = 2131362517;
        public static int version_content = 2131362547;
        public static int version_img = 2131362548;
        public static int version_title_tv = 2131362549;
    }

    public static final class layout {
        private layout() {}

        public static int activity_launch = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_settings = 2131558430;
        public static int dialog_devices = 2131558447;
        public static int dialog_distance_mode = 2131558448;
        public static int dialog_language = 2131558449;
        public static int dialog_selector = 2131558450;
        public static int dialog_settings = 2131558451;
        public static int dialog_string_sel = 2131558452;
        public static int item_palette_view = 2131558466;
        public static int item_popup_window = 2131558467;
        public static int item_string_view = 2131558468;
        public static int layout_popup_window_palette = 2131558469;
        public static int layout_popup_window_scene = 2131558470;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int calibration_setting = 2131689472;
        public static int electronic_compass = 2131689473;
        public static int hotspot_tracking = 2131689474;
        public static int ic_launcher = 2131689475;
        public static int ic_launcher_foreground = 2131689476;
        public static int ic_launcher_round = 2131689477;
        public static int ic_palette_black_hot = 2131689478;
        public static int ic_palette_cool_color = 2131689479;
        public static int ic_palette_fire_hot = 2131689480;
        public static int ic_palette_iron_red = 2131689481;
        public static int ic_palette_rainbow = 2131689482;
        public static int ic_palette_white_hot = 2131689483;
        public static int ic_scene_city = 2131689484;
        public static int ic_scene_custom = 2131689485;
        public static int ic_scene_forest = 2131689486;
        public static int ic_scene_standard = 2131689487;
        public static int ic_zoom_11_2x = 2131689488;
        public static int ic_zoom_1_5x = 2131689489;
        public static int ic_zoom_1x = 2131689490;
        public static int ic_zoom_2_5x = 2131689491;
        public static int ic_zoom_2_8x = 2131689492;
        public static int ic_zoom_2x = 2131689493;
        public static int ic_zoom_3_5x = 2131689494;
        public static int ic_zoom_3x = 2131689495;
        public static int ic_zoom_4_2x = 2131689496;
        public static int ic_zoom_4x = 2131689497;
        public static int ic_zoom_5_6x = 2131689498;
        public static int ic_zoom_7_0x = 2131689499;
        public static int ic_zoom_8_4x = 2131689500;
        public static int ic_zoom_8x = 2131689501;
        public static int ic_zoom_9_8x = 2131689502;
        public static int icon_main_gallery = 2131689503;
        public static int icon_main_photo = 2131689504;
        public static int icon_main_photo_model = 2131689505;
        public static int icon_main_record_model = 2131689506;
        public static int icon_main_record_normal = 2131689507;
        public static int icon_main_record_stop = 2131689508;
        public static int icon_main_scene = 2131689509;
        public static int icon_menu_brightness = 2131689510;
        public static int icon_menu_contrast = 2131689511;
        public static int icon_menu_zoom = 2131689512;
        public static int icon_occlusion = 2131689513;
        public static int image_land_menu_left_background = 2131689514;
        public static int image_land_menu_right_background = 2131689515;
        public static int image_menu_bottom_background = 2131689516;
        public static int language_setting = 2131689517;
        public static int picture_to_picture = 2131689518;
        public static int rav_fun = 2131689519;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820572;
        public static int birghtness_hint = 2131820575;
        public static int contrast_hint = 2131820600;
        public static int launcher_hint_hint1_info = 2131820677;
        public static int launcher_hint_hint1_title = 2131820678;
        public static int launcher_hint_hint2_info = 2131820679;
        public static int launcher_hint_hint2_title = 2131820680;
        public static int launcher_hint_hint3_info = 2131820681;
        public static int launcher_hint_hint3_title = 2131820682;
        public static int launcher_hint_title = 2131820683;
        public static int launcher_start_connect = 2131820684;
        public static int launcher_start_wifi_Setting = 2131820685;
        public static int launcher_start_wifi_failed = 2131820686;
        public static int no_save_hint_info = 2131820858;
        public static int no_save_hint_title = 2131820859;
        public static int permission_file_wirte_read_hint = 2131820873;
        public static int permission_network_hint = 2131820874;
        public static int save_title = 2131820886;
        public static int settings_mode_auto = 2131820901;
        public static int settings_mode_close = 2131820902;
        public static int settings_mode_manual = 2131820903;
        public static int settings_title = 2131820904;
        public static int settings_title_calibration_setting = 2131820905;
        public static int settings_title_electronic_compass = 2131820906;
        public static int settings_title_hotspot_tracking = 2131820907;
        public static int settings_title_icon_occlusion = 2131820908;
        public static int settings_title_language = 2131820909;
        public static int settings_title_picture_in_picture = 2131820910;
        public static int settings_title_picture_in_picture_position = 2131820911;
        public static int settings_title_picture_in_picture_position_center = 2131820912;
        public static int settings_title_picture_in_picture_position_close = 2131820913;
        public static int settings_title_picture_in_picture_position_left = 2131820914;
        public static int settings_title_picture_in_picture_position_right = 2131820915;
        public static int settings_title_rav_fun = 2131820916;
        public static int settings_title_version = 2131820917;
        public static int zoom_hint = 2131820926;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131886091;
        public static int AppTheme_Launcher = 2131886092;
        public static int ProgressBar_Loading = 2131886440;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017155;
    }
}
