/*
 * Stand-in for the phone's hardware H.264 video decoder (the JVM host has none): install() lists it
 * through Robolectric's ShadowMediaCodecList and runs it through ShadowMediaCodec, so that a player
 * (media3 ExoPlayer) finds an AVC decoder, is fed the stream and renders a frame for each access
 * unit, and so reaches ready and playing. It decodes no picture: each frame it gives back is blank
 * (4:2:0, the configured size), as nothing on the host shows a video surface.
 * The launcher (stubs/launcher) calls install() inside its Robolectric run.
 */
package stubs.shadows;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class StandInVideoDecoder implements ShadowMediaCodec.CodecConfig.Codec {
    public static final String NAME = "c2.standin.avc.decoder";
    private static final int MAX_WIDTH = 1920, MAX_HEIGHT = 1088;

    private int frameBytes;

    /** Lists the decoder and registers its codec; call it in each Robolectric run (shadows reset). */
    public static void install() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setString("size-range", "2x2-" + MAX_WIDTH + "x" + MAX_HEIGHT);
        int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh};
        CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel51;
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(NAME)
                .setIsEncoder(false)
                .setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(false)
                        .setProfileLevels(levels)
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        int maxFrame = MAX_WIDTH * MAX_HEIGHT * 3 / 2;
        ShadowMediaCodec.addDecoder(NAME, new ShadowMediaCodec.CodecConfig(maxFrame, maxFrame, new StandInVideoDecoder()));
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        frameBytes = format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT) * 3 / 2;
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        if (!in.hasRemaining()) return; // the end-of-stream buffer: no frame
        in.position(in.limit());
        out.put(new byte[Math.min(frameBytes, out.remaining())]);
    }
}
