/*
 * Stand-in for the phone's hardware H.264 video encoder (the JVM host has none): install() lists it
 * through Robolectric's ShadowMediaCodecList and runs it through ShadowMediaCodec, so that
 * MediaCodecList finds an AVC encoder and MediaCodec.createByCodecName opens it. It takes planar
 * YUV 4:2:0 (I420) frames of the configured size and encodes each one to H.264 (Annex B) with
 * jcodec's encoder; what ShadowMediaMuxer is handed for them is what lands in the file.
 * Tests and the launcher (stubs/launcher) call install() inside their Robolectric run.
 */
package stubs.shadows;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class StandInVideoEncoder implements ShadowMediaCodec.CodecConfig.Codec {
    public static final String NAME = "c2.standin.avc.encoder";
    private static final int MAX_WIDTH = 1920, MAX_HEIGHT = 1088;

    private H264Encoder encoder;
    private int width, height;

    /** Lists the encoder and registers its codec; call it in each Robolectric run (shadows reset). */
    public static void install() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setString("size-range", "2x2-" + MAX_WIDTH + "x" + MAX_HEIGHT);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileBaseline;
        level.level = CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(NAME)
                .setIsEncoder(true)
                .setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());
        int frameBytes = MAX_WIDTH * MAX_HEIGHT * 3 / 2;
        ShadowMediaCodec.addEncoder(NAME, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, new StandInVideoEncoder()));
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        encoder = H264Encoder.createH264Encoder();
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        int chromaWidth = (width + 1) / 2, chroma = chromaWidth * ((height + 1) / 2);
        if (in.remaining() < width * height + 2 * chroma) return;
        Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
        int base = in.position();
        for (int plane = 0; plane < 3; plane++) {
            // jcodec keeps samples as value - 128
            byte[] data = picture.getPlaneData(plane);
            int planeWidth = picture.getPlaneWidth(plane), planeHeight = picture.getPlaneHeight(plane);
            int srcWidth = plane == 0 ? width : chromaWidth, srcHeight = plane == 0 ? height : (height + 1) / 2;
            int start = base + (plane == 0 ? 0 : width * height + (plane - 1) * chroma);
            for (int y = 0; y < planeHeight; y++) {
                for (int x = 0; x < planeWidth; x++) {
                    int value = in.get(start + Math.min(y, srcHeight - 1) * srcWidth + Math.min(x, srcWidth - 1)) & 0xFF;
                    data[y * planeWidth + x] = (byte) (value - 128);
                }
            }
        }
        ByteBuffer encoded = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
        out.put(encoder.encodeFrame(picture, encoded).getData());
    }
}
