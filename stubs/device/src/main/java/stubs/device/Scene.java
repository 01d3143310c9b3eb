// Stand-in for the A22x thermal imager's sensor and video output: a synthetic thermal scene (a warm spot
// moving a little over a cooler background) coloured by the device's palette, sent on device.streamPort as
// frames of int32 BE width, int32 BE height, then width*height*4 bytes R,G,B,A (Android's ARGB_8888 order).
package stubs.device;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class Scene {
    static final int W = 256, H = 192;
    static final int ZOOM = 0x00, PALETTE = 0x02, BRIGHTNESS = 0x0B, CONTRAST = 0x0C;

    /** Colour stops from cold to hot: white hot, black hot, fire, rainbow, iron red, cool. */
    private static final int[][] STOPS = {
            {0x000000, 0xFFFFFF},
            {0xFFFFFF, 0x000000},
            {0x000000, 0x800000, 0xFF2000, 0xFF9000, 0xFFE040, 0xFFFFFF},
            {0x2000A0, 0x0040FF, 0x00C0FF, 0x00FF60, 0xFFFF00, 0xFF8000, 0xFF0000},
            {0x000010, 0x300080, 0x9000A0, 0xE03000, 0xFF9000, 0xFFE080, 0xFFFFFF},
            {0x000020, 0x003080, 0x0080C0, 0x40C0E0, 0xC0F0FF}};
    private static final int[][] LUT = new int[STOPS.length][256];

    static {
        for (int p = 0; p < STOPS.length; p++) {
            int[] s = STOPS[p];
            for (int i = 0; i < 256; i++) {
                double x = i / 255.0 * (s.length - 1);
                int k = Math.min((int) x, s.length - 2);
                double f = x - k;
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int a = s[k] >> shift & 0xFF, b = s[k + 1] >> shift & 0xFF;
                    rgb |= (int) Math.round(a + (b - a) * f) << shift;
                }
                LUT[p][i] = rgb;
            }
        }
    }

    private Scene() {
    }

    /** The still part of the scene, temperature 0..1: cool sky above, warmer ground below, a lukewarm object. */
    private static final float[] BACKGROUND = new float[W * H];
    /** Sensor noise, read at a shift that changes every frame. */
    private static final float[] NOISE = new float[2 * W * H];
    /** The warm spot's heat by squared distance from its centre. */
    private static final float[] SPOT = new float[80 * 80];

    static {
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                BACKGROUND[y * W + x] = (float) (0.18 + 0.22 * y / H + 0.15 * Math.exp(-(sq(x - 60) / 900 + sq(y - 120) / 400)));
            }
        }
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < NOISE.length; i++) NOISE[i] = (random.nextFloat() - 0.5f) * 0.03f;
        for (int i = 0; i < SPOT.length; i++) SPOT[i] = (float) (0.7 * Math.exp(-i / 500.0));
    }

    private static double sq(double v) {
        return v * v;
    }

    /** One frame as 0xRRGGBB pixels, coloured and turned as the device is set. */
    static int[] pixels(Device d, double t) {
        return pixels(t, d.param(PALETTE), d.param(ZOOM), d.param(BRIGHTNESS), d.param(CONTRAST), d.param(Device.ROTATE) != 0);
    }

    static int[] pixels(double t, int palette, int zoomStep, int brightnessStep, int contrastStep, boolean rotate) {
        int[] lut = LUT[Math.min(Math.max(palette, 0), LUT.length - 1)];
        double zoom = 1 << Math.min(Math.max(zoomStep, 0), 3);
        double contrast = Math.max(contrastStep, 1) / 5.0, brightness = (brightnessStep - 5) * 0.06;
        int cx = (int) (W / 2.0 + 24 * Math.cos(t * 0.8)), cy = (int) (H / 2.0 + 14 * Math.sin(t * 0.8));
        int shift = (int) (t * 997) % (W * H);
        int[] out = new int[W * H];
        for (int y = 0; y < H; y++) {
            int sy = (int) (H / 2.0 + (y - H / 2.0) / zoom);
            for (int x = 0; x < W; x++) {
                int sx = (int) (W / 2.0 + (x - W / 2.0) / zoom), d2 = (sx - cx) * (sx - cx) + (sy - cy) * (sy - cy);
                double v = BACKGROUND[sy * W + sx] + NOISE[sy * W + sx + shift] + (d2 < SPOT.length ? SPOT[d2] : 0);
                v = (v - 0.5) * contrast + 0.5 + brightness;
                int i = rotate ? W * H - 1 - (y * W + x) : y * W + x;
                out[i] = lut[(int) Math.round(Math.min(Math.max(v, 0), 1) * 255)];
            }
        }
        return out;
    }

    /** A still of the scene at time t in the given palette (the device's sample photos and videos). */
    static BufferedImage image(double t, int palette) {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, W, H, pixels(t, palette, 0, 5, 5, false), 0, W);
        return img;
    }

    static void serve(Device d) throws IOException {
        ServerSocket server = d.keep(new ServerSocket());
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(d.host, d.streamPort));
        d.thread("stream", () -> {
            while (d.running()) {
                try {
                    Socket s = d.keep(server.accept());
                    d.thread("stream-link", () -> stream(d, s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void stream(Device d, Socket s) {
        long start = System.currentTimeMillis();
        byte[] rgba = new byte[W * H * 4];
        try (s; DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream(), 1 << 16))) {
            while (d.running()) {
                long now = System.currentTimeMillis();
                int[] px = pixels(d, (now - start) / 1000.0);
                for (int i = 0; i < px.length; i++) {
                    rgba[4 * i] = (byte) (px[i] >> 16);
                    rgba[4 * i + 1] = (byte) (px[i] >> 8);
                    rgba[4 * i + 2] = (byte) px[i];
                    rgba[4 * i + 3] = (byte) 0xFF;
                }
                out.writeInt(W);
                out.writeInt(H);
                out.write(rgba);
                out.flush();
                Thread.sleep(Math.max(0, 100 - (System.currentTimeMillis() - now)));
            }
        } catch (IOException | InterruptedException ignored) {
        } finally {
            d.open.remove(s);
        }
    }
}
