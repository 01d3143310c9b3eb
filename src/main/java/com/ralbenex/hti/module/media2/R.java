package com.ralbenex.hti.module.media2;

public final class R {

    private R() {
    }

    public static final class color {

        public static int m_media_libs_ui_black = 2131100186;
        public static int m_media_module_basic_toolbar_background = 2131100187;
        public static int m_media_module_basic_toolbar_icon = 2131100188;
        public static int m_media_module_basic_toolbar_state_icon = 2131100189;
        public static int m_media_module_basic_toolbar_state_text = 2131100190;
        public static int m_media_module_basic_toolbar_text = 2131100191;
        public static int module_media_black = 2131100355;
        public static int module_media_blue = 2131100356;
        public static int module_media_gray_80 = 2131100357;
        public static int module_media_red = 2131100358;
        public static int module_media_white = 2131100359;
        public static int module_media_white_fa = 2131100360;
        public static int module_transparent = 2131100361;

        private color() {
        }
    }

    public static final class drawable {

        public static int anim_loading = 2131230839;
        public static int m_media_ic_checkbox_selected = 2131230986;
        public static int m_media_ic_checkbox_unselected = 2131230987;
        public static int m_media_ic_cloud_download_24_black = 2131230988;
        public static int m_media_ic_custom_checkbox_background = 2131230989;
        public static int m_media_ic_deselect_all_24_white = 2131230990;
        public static int m_media_ic_download_24_white = 2131230991;
        public static int m_media_ic_edit_24_white = 2131230992;
        public static int m_media_ic_favorite_24_red = 2131230993;
        public static int m_media_ic_favorite_24_white = 2131230994;
        public static int m_media_ic_link_off_24_black = 2131230995;
        public static int m_media_ic_loading_24_black = 2131230996;
        public static int m_media_ic_play_circle_24_white = 2131230997;
        public static int m_media_ic_select_all_24_white = 2131230998;
        public static int module_media_ic_arrow_back_24_white = 2131231009;
        public static int module_media_ic_arrow_back_ios_new_white = 2131231010;
        public static int module_media_ic_arrow_down_24_white = 2131231011;
        public static int module_media_ic_close_24_black = 2131231012;
        public static int module_media_ic_close_24_white = 2131231013;
        public static int module_media_ic_delete_24_black = 2131231014;
        public static int module_media_ic_delete_24_white = 2131231015;
        public static int module_media_ic_download_done_24_black = 2131231016;
        public static int module_media_ic_download_ok = 2131231017;
        public static int module_media_ic_image_24_black = 2131231018;
        public static int module_media_ic_image_broken_24_black = 2131231019;
        public static int module_media_ic_image_library_24_black = 2131231020;
        public static int module_media_ic_info_24_white = 2131231021;
        public static int module_media_ic_ios_share_24_white = 2131231022;
        public static int module_media_ic_more_horiz_24_white = 2131231023;
        public static int module_media_ic_share_24_black = 2131231024;
        public static int module_media_ic_share_24_white = 2131231025;
        public static int module_media_ic_video_library_24_black = 2131231026;
        public static int module_media_ic_video_play_24_black = 2131231027;

        private drawable() {
        }
    }

    public static final class id {

        public static int bottom_layout = 2131361891;
        public static int btn_download = 2131361897;
        public static int btn_reload = 2131361901;
        public static int center_layout = 2131361920;
        public static int check = 2131361925;
        public static int checkbox = 2131361926;
        public static int child_list = 2131361928;
        public static int create_info_tv = 2131361950;
        public static int create_layout = 2131361951;
        public static int create_title_tv = 2131361952;
        public static int divide_layout = 2131361979;
        public static int edit_btn = 2131361994;
        public static int edit_layout = 2131361995;
        public static int empty_layout = 2131362003;
        public static int header_layout = 2131362097;
        public static int icon_close = 2131362117;
        public static int icon_download = 2131362118;
        public static int icon_play = 2131362124;
        public static int image = 2131362128;
        public static int imageView = 2131362129;
        public static int imageView3 = 2131362130;
        public static int iv_archive = 2131362147;
        public static int iv_delete = 2131362148;
        public static int iv_download = 2131362149;
        public static int iv_info = 2131362150;
        public static int iv_left = 2131362151;
        public static int iv_right = 2131362152;
        public static int iv_selected_all = 2131362154;
        public static int iv_selected_close = 2131362155;
        public static int iv_selected_delete = 2131362156;
        public static int iv_selected_download = 2131362157;
        public static int iv_share = 2131362158;
        public static int layout_bottom = 2131362170;
        public static int layout_cloud = 2131362171;
        public static int layout_empty = 2131362173;
        public static int layout_list = 2131362174;
        public static int layout_loading = 2131362175;
        public static int layout_local = 2131362176;
        public static int layout_picture = 2131362180;
        public static int layout_picture_cloud = 2131362181;
        public static int layout_progress_layout = 2131362182;
        public static int layout_top = 2131362186;
        public static int layout_unconnected = 2131362187;
        public static int layout_video = 2131362189;
        public static int layout_video_cloud = 2131362190;
        public static int list = 2131362203;
        public static int loading_layout = 2131362208;
        public static int name = 2131362274;
        public static int name_layout = 2131362275;
        public static int name_tv = 2131362276;
        public static int pager_view = 2131362319;
        public static int player_view = 2131362345;
        public static int progress = 2131362352;
        public static int progress_background = 2131362353;
        public static int progress_bar = 2131362354;
        public static int progress_hint = 2131362356;
        public static int progress_indicator = 2131362358;
        public static int resolution_info_tv = 2131362379;
        public static int resolution_layout = 2131362380;
        public static int resolution_title_tv = 2131362381;
        public static int size_info_tv = 2131362423;
        public static int size_layout = 2131362424;
        public static int size_title_tv = 2131362425;
        public static int status = 2131362457;
        public static int swipeRefresh = 2131362465;
        public static int text_download = 2131362490;
        public static int text_empty = 2131362491;
        public static int text_loading = 2131362495;
        public static int text_select_all = 2131362498;
        public static int text_title = 2131362499;
        public static int text_unconnected = 2131362500;
        public static int title = 2131362509;
        public static int title_tablelayout = 2131362515;
        public static int tv_empty_text = 2131362531;
        public static int tv_error_text = 2131362532;
        public static int tv_file_name = 2131362533;
        public static int tv_left = 2131362534;
        public static int tv_right = 2131362535;
        public static int tv_selected_hint = 2131362536;
        public static int tv_title = 2131362538;
        public static int type_layout = 2131362539;
        public static int type_name = 2131362540;
        public static int type_select_btn = 2131362541;

        private id() {
        }
    }

    public static final class layout {

        public static int m_media_activity_gallery = 2131558481;
        public static int m_media_activity_gallery2 = 2131558482;
        public static int m_media_activity_media = 2131558483;
        public static int m_media_activity_preview = 2131558484;
        public static int m_media_activity_preview2 = 2131558485;
        public static int m_media_dialog_ftp_download = 2131558486;
        public static int m_media_dialog_http_download = 2131558487;
        public static int m_media_file_info_popup_window = 2131558488;
        public static int m_media_item_ftp_file = 2131558489;
        public static int m_media_item_media = 2131558490;
        public static int m_media_item_preview = 2131558491;
        public static int m_media_item_string_view = 2131558492;
        public static int m_media_list_media_item_info = 2131558493;
        public static int m_media_list_media_item_title = 2131558494;
        public static int m_media_module_basic_layout_empty = 2131558495;
        public static int m_media_module_basic_layout_error = 2131558496;
        public static int m_media_module_basic_layout_loading = 2131558497;
        public static int m_media_module_basic_layout_toolbar = 2131558498;
        public static int m_media_module_edit_toolbar = 2131558499;
        public static int m_media_type_selected_popup_window = 2131558502;

        private layout() {
        }
    }

    public static final class string {

        public static int module_media_archive = 2131820732;
        public static int module_media_delete = 2131820733;
        public static int module_media_delete_failed = 2131820734;
        public static int module_media_delete_file = 2131820735;
        public static int module_media_deselect = 2131820736;
        public static int module_media_details = 2131820737;
        public static int module_media_device = 2131820738;
        public static int module_media_device_connected_to_pc = 2131820739;
        public static int module_media_device_get_failed = 2131820740;
        public static int module_media_device_recording = 2131820741;
        public static int module_media_dialog_delete_file_message = 2131820742;
        public static int module_media_dialog_delete_files_message = 2131820743;
        public static int module_media_dialog_delete_title = 2131820744;
        public static int module_media_dialog_download_file_number = 2131820745;
        public static int module_media_download = 2131820746;
        public static int module_media_download_failed = 2131820747;
        public static int module_media_download_successed = 2131820748;
        public static int module_media_downloaded = 2131820749;
        public static int module_media_downloading = 2131820750;
        public static int module_media_duration = 2131820751;
        public static int module_media_empty = 2131820752;
        public static int module_media_file_detailed_capturetime = 2131820753;
        public static int module_media_file_detailed_filename = 2131820754;
        public static int module_media_file_detailed_filesize = 2131820755;
        public static int module_media_file_detailed_resolution = 2131820756;
        public static int module_media_file_name = 2131820757;
        public static int module_media_file_path = 2131820758;
        public static int module_media_file_size = 2131820759;
        public static int module_media_ftp_disconnected = 2131820760;
        public static int module_media_gallery_title = 2131820761;
        public static int module_media_insert_gallery_failed = 2131820762;
        public static int module_media_insert_gallery_success = 2131820763;
        public static int module_media_loading = 2131820764;
        public static int module_media_local = 2131820765;
        public static int module_media_no_local_file = 2131820766;
        public static int module_media_no_more_than_9_files = 2131820767;
        public static int module_media_no_selected = 2131820768;
        public static int module_media_not_query_files = 2131820769;
        public static int module_media_pending = 2131820770;
        public static int module_media_picture_title = 2131820771;
        public static int module_media_play_error = 2131820772;
        public static int module_media_please_select = 2131820773;
        public static int module_media_resolution = 2131820774;
        public static int module_media_select_all = 2131820775;
        public static int module_media_selected_size = 2131820776;
        public static int module_media_share = 2131820777;
        public static int module_media_share_file = 2131820778;
        public static int module_media_time = 2131820779;
        public static int module_media_type_all = 2131820780;
        public static int module_media_type_picture = 2131820781;
        public static int module_media_type_video = 2131820782;
        public static int module_media_video_title = 2131820783;

        private string() {
        }
    }

    public static final class style {

        public static int CustomCheckBox = 2131886372;

        private style() {
        }
    }

    public static final class xml {

        public static int file_paths = 2132017154;

        private xml() {
        }
    }
}
