package com.ralbenex.hti.module.basic2;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int dashGap = 2130968963;
        public static int dashLength = 2130968964;
        public static int dashThickness = 2130968965;
        public static int divider_line_color = 2130968991;
        public static int divider_orientation = 2130968992;
        public static int scrollMinHeight = 2130969612;
        public static int scrollMinWidth = 2130969613;

        private attr() {
        }
    }

    public static final class color {
        public static int module_basic_dialog_background = 2131100348;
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
        public static int libs_utils_permission_dialog_background = 2131230970;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_negative = 2131361898;
        public static int btn_positive = 2131361900;
        public static int btn_reload = 2131361901;
        public static int horizontal = 2131362111;
        public static int icon_permission = 2131362123;
        public static int imageView = 2131362129;
        public static int imageView3 = 2131362130;
        public static int iv_left = 2131362151;
        public static int iv_right = 2131362152;
        public static int layout_permissions = 2131362179;
        public static int progress_background = 2131362353;
        public static int progress_bar = 2131362354;
        public static int progress_msg = 2131362361;
        public static int text_content = 2131362488;
        public static int text_permission = 2131362496;
        public static int tv_empty_text = 2131362531;
        public static int tv_error_text = 2131362532;
        public static int tv_left = 2131362534;
        public static int tv_right = 2131362535;
        public static int tv_title = 2131362538;
        public static int vertical = 2131362550;

        private id() {
        }
    }

    public static final class layout {
        public static int libs_utils_permission_dialog = 2131558473;
        public static int libs_utils_permission_item = 2131558474;
        public static int module_basic_dialog_loading = 2131558517;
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
        public static int libs_utils_permission_agree = 2131820687;
        public static int libs_utils_permission_cancel = 2131820688;
        public static int libs_utils_permission_gosettings = 2131820689;
        public static int ok = 2131820860;
        public static int retry = 2131820885;

        private string() {
        }
    }

    public static final class styleable {
        public static int DividerView_dashGap = 0;
        public static int DividerView_dashLength = 1;
        public static int DividerView_dashThickness = 2;
        public static int DividerView_divider_line_color = 3;
        public static int DividerView_divider_orientation = 4;
        public static int MyScrollView_scrollMinHeight = 0;
        public static int MyScrollView_scrollMinWidth = 1;
        public static int[] DividerView = {2130968963, 2130968964, 2130968965, 2130968991, 2130968992};
        public static int[] MyScrollView = {2130969612, 2130969613};

        private styleable() {
        }
    }
}
