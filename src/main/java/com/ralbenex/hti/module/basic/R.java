package com.ralbenex.hti.module.basic;

public final class R {
    private R() {
    }

    public static final class color {
        public static int module_basic_primary = 2131100349;
        public static int module_basic_toolbar_background = 2131100350;
        public static int module_basic_toolbar_icon = 2131100351;
        public static int module_basic_toolbar_state_icon = 2131100352;
        public static int module_basic_toolbar_state_text = 2131100353;
        public static int module_basic_toolbar_text = 2131100354;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_arrow_back_24 = 2131230934;
        public static int ic_error_outline_24 = 2131230949;
        public static int ic_folder_open_24 = 2131230950;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_reload = 2131361901;
        public static int imageView = 2131362129;
        public static int imageView3 = 2131362130;
        public static int iv_left = 2131362151;
        public static int iv_right = 2131362152;
        public static int progress_background = 2131362353;
        public static int progress_bar = 2131362354;
        public static int tv_empty_text = 2131362531;
        public static int tv_error_text = 2131362532;
        public static int tv_left = 2131362534;
        public static int tv_right = 2131362535;
        public static int tv_title = 2131362538;

        private id() {
        }
    }

    public static final class layout {
        public static int module_basic_layout_empty = 2131558518;
        public static int module_basic_layout_error = 2131558519;
        public static int module_basic_layout_loading = 2131558520;
        public static int module_basic_layout_toolbar = 2131558521;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131820590;
        public static int empty = 2131820607;
        public static int error = 2131820608;
        public static int ok = 2131820860;
        public static int retry = 2131820885;

        private string() {
        }
    }
}
