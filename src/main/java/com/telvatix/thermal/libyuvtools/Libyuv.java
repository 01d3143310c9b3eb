/*
 * Declares native pixel-format conversions from the yuvtools library; each static method passes
 * byte arrays and dimensions (height before width) to native code and returns its boolean.
 */
package com.telvatix.thermal.libyuvtools;

public class Libyuv {
    static {
        // Runs once at class initialization; if the library cannot be found, this throws
        // UnsatisfiedLinkError.
        System.loadLibrary("yuvtools");
    }
    public native String stringFromJNI();
    public static native boolean YUV2_TO_ARGB(byte[] ySrc, byte[] argbDst, int height, int width);
    public static native boolean UYVY_TO_ARGB(byte[] ySrc, byte[] argbDst, int height, int width);
    /**
     * The scaling variants take source dimensions before the destination array, unlike the
     * unscaled ones.
     */
    public static native boolean ARGB_TO_NV12_SCALE(byte[] ySrc, int height, int width, byte[] argbDst, int dst_height, int dst_width);
    public static native boolean ARGB_TO_NV21_SCALE(byte[] ySrc, int height, int width, byte[] argbDst, int dst_height, int dst_width);
    public static native boolean ARGB_TO_I420_SCALE(byte[] ySrc, int height, int width, byte[] argbDst, int dst_height, int dst_width);
    public static native boolean ARGB_TO_I420(byte[] ySrc, byte[] argbDst, int height, int width);
    public static native boolean ARGB_TO_NV21(byte[] ySrc, byte[] argbDst, int height, int width);

}
