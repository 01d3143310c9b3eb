package com.ralbenex.libs.picture.viewer;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int transparent = 0x7f060323;
        public static int white = 0x7f060324;

        private color() {
        }
    }

    public static final class drawable {
        public static int shape_dot_selected = 0x7f08017a;
        public static int shape_dot_unselected = 0x7f08017b;

        private drawable() {
        }
    }

    public static final class id {
        public static int fl_custom = 0x7f0a011b;
        public static int fl_parent = 0x7f0a011c;
        public static int iv_anim = 0x7f0a0162;
        public static int iv_select_dot_photo_preview = 0x7f0a0169;
        public static int ll_dot_indicator_photo_preview = 0x7f0a019e;
        public static int loading = 0x7f0a019f;
        public static int photoView = 0x7f0a021d;
        public static int rl_root_photo_preview = 0x7f0a0252;
        public static int tv_text_indicator_photo_preview = 0x7f0a02e8;
        public static int view_holder = 0x7f0a02f8;
        public static int view_pager_id = 0x7f0a02fa;
        public static int view_pager_id_next = 0x7f0a02fb;
        public static int viewpager = 0x7f0a0301;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_viewer = 0x7f0d003f;
        public static int view_viewer_root = 0x7f0d00af;

        private layout() {
        }
    }

}
