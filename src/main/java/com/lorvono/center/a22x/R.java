package com.lorvono.center.a22x;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int black_16 = 2131099682;
        public static int blue_0c84ff = 2131099683;
        public static int gray_999 = 2131099758;
        public static int green = 2131099759;
        public static int red = 2131100434;
        public static int transparent = 2131100451;
        public static int white = 2131100452;
    }

    public static final class drawable {
        private drawable() {}

        public static int ripple_white = 2131231084;
        public static int shape_c10_sowhite = 2131231090;
        public static int shape_c24_sowhite = 2131231091;
        public static int shape_c5_sowhite = 2131231092;
        public static int shape_c5_sowhite60 = 2131231093;
        public static int shape_c5_st10transparent_sowhite = 2131231094;
        public static int shape_c5_st10transparent_sowhite_padding20h = 2131231095;
        public static int shape_c5_st10transparent_sowhite_padding20h10v = 2131231096;
        public static int shape_c5_st10transparent_sowhite_padding20h15v = 2131231097;
    }

    public static final class id {
        private id() {}

        public static int check = 2131361925;
        public static int icon = 2131362116;
        public static int name = 2131362274;
    }

    public static final class layout {
        private layout() {}

        public static int item_popup_window = 2131558467;
    }

    public static final class string {
        private string() {}

        public static int app_version = 2131820573;
        public static int calibrate = 2131820582;
        public static int capture = 2131820591;
        public static int close = 2131820596;
        public static int config_set_failed = 2131820597;
        public static int config_set_success = 2131820598;
        public static int confirm = 2131820599;
        public static int device_connected = 2131820601;
        public static int device_connection_failed = 2131820602;
        public static int device_disconnected = 2131820603;
        public static int device_not_connected = 2131820604;
        public static int device_playback_failed = 2131820605;
        public static int devices = 2131820606;
        public static int error = 2131820608;
        public static int failure = 2131820667;
        public static int gallery = 2131820668;
        public static int language = 2131820676;
        public static int measuring_distance = 2131820728;
        public static int measuring_distance_unit = 2131820729;
        public static int measuring_distance_unit_foot = 2131820730;
        public static int measuring_distance_unit_meter = 2131820731;
        public static int no = 2131820856;
        public static int no_device_found = 2131820857;
        public static int palette = 2131820861;
        public static int palette_black_hot = 2131820862;
        public static int palette_cool_color = 2131820863;
        public static int palette_fire_hot = 2131820864;
        public static int palette_iron_red = 2131820865;
        public static int palette_rainbow = 2131820866;
        public static int palette_white_hot = 2131820867;
        public static int ranging_mode = 2131820882;
        public static int record = 2131820883;
        public static int recording_message = 2131820884;
        public static int retry = 2131820885;
        public static int scan = 2131820887;
        public static int scene = 2131820888;
        public static int scene_city = 2131820889;
        public static int scene_custom = 2131820890;
        public static int scene_forest = 2131820891;
        public static int scene_standard = 2131820892;
        public static int search = 2131820893;
        public static int search_device = 2131820894;
        public static int searching = 2131820897;
        public static int settings = 2131820900;
        public static int single = 2131820920;
        public static int success = 2131820922;
        public static int version = 2131820923;
        public static int yes = 2131820924;
        public static int zoom = 2131820925;
    }
}
