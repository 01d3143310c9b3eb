/*
 * Stand-in for the native player lib_module_ffmpeg behind NativeLibFFmpeg (the .so cannot load on the
 * JVM): a Robolectric shadow, registered in robolectric.properties. It plays the raw frame stream of
 * the device stand-in (stubs/device, whose Scene.java writes it), not RTSP: it connects to the host and port of
 * the URL it is given, reads frames (int32 BE width, int32 BE height, width*height*4 bytes ARGB_8888 in
 * Android's byte order) and hands them to the same OnFFmpegCallback: code 0 once connected, each frame,
 * code 5 when the stream breaks (or cannot be opened), 6 at its end, 2 for a URL without host or port.
 */
package stubs.shadows;

import com.ralbenex.hti.module.ffmpeg.NativeLibFFmpeg;
import com.ralbenex.hti.module.ffmpeg.OnFFmpegCallback;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeLibFFmpeg.class)
public class ShadowNativeLibFFmpeg {
    private Socket socket;

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected boolean init(boolean isDebug) {
        return true;
    }

    @Implementation
    protected synchronized boolean playVideo(String path, OnFFmpegCallback callback) {
        release();
        URI uri;
        try {
            uri = URI.create(path);
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null || uri.getPort() <= 0) {
            callback.onFFmpegPlayerCode(NativeLibFFmpeg.ERROR_INVALID_ADDRESS);
            return false;
        }
        Socket s = new Socket();
        socket = s;
        String host = uri.getHost();
        int port = uri.getPort();
        Thread reader = new Thread(() -> play(s, host, port, callback), "ShadowNativeLibFFmpeg");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private void play(Socket s, String host, int port, OnFFmpegCallback callback) {
        int code = NativeLibFFmpeg.FPLAYER_END;
        try {
            s.connect(new InetSocketAddress(host, port), 3000);
            callback.onFFmpegPlayerCode(NativeLibFFmpeg.FPLAYER_SUCCESS);
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int width;
                try {
                    width = in.readInt();
                } catch (EOFException end) {
                    break; // the stream ended between two frames
                }
                int height = in.readInt();
                if (width <= 0 || height <= 0 || (long) width * height > 16_000_000L) {
                    throw new IOException("bad frame size " + width + "x" + height);
                }
                byte[] frame = new byte[width * height * 4];
                in.readFully(frame);
                callback.onFFmpegPlayerFrame(frame, width, height);
            }
        } catch (IOException e) {
            code = NativeLibFFmpeg.ERROR_FPLAYER_PLAY_FAILED;
        }
        synchronized (this) {
            if (socket != s) return; // released: the player reports nothing more
            socket = null;
        }
        closeQuietly(s);
        callback.onFFmpegPlayerCode(code);
    }

    @Implementation
    protected synchronized void release() {
        Socket s = socket;
        socket = null;
        if (s != null) closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
