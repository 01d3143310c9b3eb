package com.ralbenex.hti.module.media;

public final class R {
    private R() {}

    public static final class color {
        public static int module_media_black = 2131100355;
        public static int module_media_blue = 2131100356;
        public static int module_media_gray_80 = 2131100357;
        public static int module_media_white = 2131100359;
        public static int module_media_white_fa = 2131100360;
        public static int module_transparent = 2131100361;

        private color() {}
    }

    public static final class drawable {
        public static int anim_loading = 2131230839;
        public static int m_media_ic_cloud_download_24_black = 2131230988;
        public static int m_media_ic_link_off_24_black = 2131230995;
        public static int m_media_ic_loading_24_black = 2131230996;
        public static int m_media_ic_play_circle_24_white = 2131230997;
        public static int module_media_ic_arrow_back_24_white = 2131231009;
        public static int module_media_ic_close_24_black = 2131231012;
        public static int module_media_ic_delete_24_black = 2131231014;
        public static int module_media_ic_image_24_black = 2131231018;
        public static int module_media_ic_image_broken_24_black = 2131231019;
        public static int module_media_ic_image_library_24_black = 2131231020;
        public static int module_media_ic_info_24_white = 2131231021;
        public static int module_media_ic_more_horiz_24_white = 2131231023;
        public static int module_media_ic_share_24_black = 2131231024;
        public static int module_media_ic_video_library_24_black = 2131231026;
        public static int module_media_ic_video_play_24_black = 2131231027;

        private drawable() {}
    }

    public static final class id {
        public static int btn_download = 2131361897;
        public static int check = 2131361925;
        public static int checkbox = 2131361926;
        public static int icon_close = 2131362117;
        public static int icon_play = 2131362124;
        public static int image = 2131362128;
        public static int layout_bottom = 2131362170;
        public static int layout_cloud = 2131362171;
        public static int layout_empty = 2131362173;
        public static int layout_list = 2131362174;
        public static int layout_loading = 2131362175;
        public static int layout_local = 2131362176;
        public static int layout_picture = 2131362180;
        public static int layout_picture_cloud = 2131362181;
        public static int layout_top = 2131362186;
        public static int layout_unconnected = 2131362187;
        public static int layout_video = 2131362189;
        public static int layout_video_cloud = 2131362190;
        public static int list = 2131362203;
        public static int name = 2131362274;
        public static int pager_view = 2131362319;
        public static int player_view = 2131362345;
        public static int progress = 2131362352;
        public static int status = 2131362457;
        public static int text_download = 2131362490;
        public static int text_empty = 2131362491;
        public static int text_loading = 2131362495;
        public static int text_select_all = 2131362498;
        public static int text_title = 2131362499;
        public static int text_unconnected = 2131362500;

        private id() {}
    }

    public static final class layout {
        public static int m_media_activity_gallery = 2131558481;
        public static int m_media_activity_media = 2131558483;
        public static int m_media_activity_preview = 2131558484;
        public static int m_media_dialog_ftp_download = 2131558486;
        public static int m_media_item_ftp_file = 2131558489;
        public static int m_media_item_media = 2131558490;
        public static int m_media_item_preview = 2131558491;

        private layout() {}
    }

    public static final class string {
        public static int module_media_delete = 2131820733;
        public static int module_media_delete_failed = 2131820734;
        public static int module_media_delete_file = 2131820735;
        public static int module_media_deselect = 2131820736;
        public static int module_media_details = 2131820737;
        public static int module_media_dialog_delete_file_message = 2131820742;
        public static int module_media_dialog_delete_files_message = 2131820743;
        public static int module_media_dialog_delete_title = 2131820744;
        public static int module_media_download = 2131820746;
        public static int module_media_download_failed = 2131820747;
        public static int module_media_downloaded = 2131820749;
        public static int module_media_downloading = 2131820750;
        public static int module_media_duration = 2131820751;
        public static int module_media_empty = 2131820752;
        public static int module_media_file_name = 2131820757;
        public static int module_media_file_path = 2131820758;
        public static int module_media_file_size = 2131820759;
        public static int module_media_ftp_disconnected = 2131820760;
        public static int module_media_gallery_title = 2131820761;
        public static int module_media_loading = 2131820764;
        public static int module_media_no_more_than_9_files = 2131820767;
        public static int module_media_no_selected = 2131820768;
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
        public static int module_media_video_title = 2131820783;

        private string() {}
    }

    public static final class xml {
        public static int file_paths = 2132017154;

        private xml() {}
    }
}
