package com.ralbenex.libs.opencv;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }

    public static final class attr {
        public static int camera_id = 0x7f0400af;
        public static int show_fps = 0x7f040449;

        private attr() {
        }
    }

    public static final class id {
        public static int any = 0x7f0a0053;
        public static int back = 0x7f0a005b;
        public static int front = 0x7f0a0121;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] CameraBridgeViewBase = {R.attr.camera_id, R.attr.show_fps};
        public static int CameraBridgeViewBase_camera_id = 0;
        public static int CameraBridgeViewBase_show_fps = 1;

        private styleable() {
        }
    }
}
