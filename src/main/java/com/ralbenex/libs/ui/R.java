package com.ralbenex.libs.ui;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }

    public static final class color {
        public static int libs_ui_transparent = 0x7f060076;
        public static int libs_ui_white = 0x7f060077;

        private color() {
        }
    }

    public static final class id {
        public static int libs_ui_tag_clickable_adapter_delegate_click_time = 0x7f0a0192;
        public static int libs_ui_tag_clickable_adapter_delegate_data = 0x7f0a0193;
        public static int libs_ui_tag_clickable_adapter_delegate_holder = 0x7f0a0194;

        private id() {
        }
    }

}
