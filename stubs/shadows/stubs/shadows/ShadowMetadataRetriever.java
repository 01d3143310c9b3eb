/*
 * Stand-in for the phone's media metadata service behind MediaMetadataRetriever (native on Android, absent
 * on the JVM host): this shadow (registered in robolectric.properties) reads an MP4's video track with
 * jcodec, a served pure-Java codec package, for its width, height and duration, and decodes its first
 * frame for a thumbnail. Sources: a file path or a MediaDataSource; other keys answer null.
 */
package stubs.shadows;

import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the whole source as bytes, which every query parses again with jcodec for the video size,
 * the duration or the first decoded frame.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMetadataRetriever {
    private byte[] data;

    @Implementation
    protected void setDataSource(String path) {
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected void setDataSource(MediaDataSource source) throws IOException {
        data = new byte[(int) source.getSize()];
        for (int read = 0, n; read < data.length; read += n) {
            if ((n = source.readAt(read, data, read, data.length - read)) <= 0) break;
        }
    }

    private FrameGrab grab() throws Exception {
        return FrameGrab.createFrameGrab(new ByteBufferSeekableByteChannel(ByteBuffer.wrap(data), data.length));
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (data == null) return null;
        try {
            DemuxerTrackMeta meta = grab().getVideoTrack().getMeta();
            switch (keyCode) {
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return String.valueOf(meta.getVideoCodecMeta().getSize().getWidth());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return String.valueOf(meta.getVideoCodecMeta().getSize().getHeight());
                case MediaMetadataRetriever.METADATA_KEY_DURATION: return String.valueOf(Math.round(meta.getTotalDuration() * 1000));
                default: return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike Android, which returns a frame near timeUs as chosen by option, this stub ignores
     * both arguments and always decodes the first frame.
     */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (data == null) return null;
        try {
            Picture frame = grab().getNativeFrame();
            int width = frame.getCroppedWidth(), height = frame.getCroppedHeight();
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            byte[] plane = rgb.getPlaneData(0); // R,G,B per pixel, each as value - 128
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = 3 * (y * rgb.getWidth() + x);
                    pixels[y * width + x] = 0xFF000000 | (plane[i] + 128) << 16 | (plane[i + 1] + 128) << 8 | (plane[i + 2] + 128);
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        return frame == null ? null : Bitmap.createScaledBitmap(frame, dstWidth, dstHeight, true);
    }

    @Implementation
    protected void release() {
        data = null;
    }
}
