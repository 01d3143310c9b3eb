/*
 * Stand-in for the phone's MP4 muxer (android.media.MediaMuxer; the JVM host has no native one and
 * Robolectric's own shadow writes the bare samples): a Robolectric shadow, registered in
 * robolectric.properties, that writes the H.264 samples it is handed into a real MP4 file with jcodec's
 * MP4 muxer, so recorded videos play and show thumbnails in the gallery.
 */
package stubs.shadows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMuxer.class)
public class ShadowMediaMuxer {
    private String path;
    private Size size;
    private FileChannelWrapper out;
    private MP4Muxer muxer;
    private MuxerTrack track;
    /** Parameter sets handed as codec config, put in front of the next frame. */
    private ByteBuffer config;
    /** The frame waiting for the next one, which gives its duration. */
    private Packet last;
    private long frameNo, duration = 100_000;

    @Implementation
    protected void __constructor__(String path, int format) {
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        size = new Size(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
        return 0;
    }

    @Implementation
    protected void start() {
        try {
            out = NIOUtils.writableChannel(new java.io.File(path));
            muxer = MP4Muxer.createMP4MuxerToChannel(out);
            track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        ByteBuffer sample = data.duplicate();
        sample.position(info.offset).limit(info.offset + info.size);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            config = ByteBuffer.allocate(info.size).put(sample);
            config.flip();
            return;
        }
        ByteBuffer frame = ByteBuffer.allocate(info.size + (config == null ? 0 : config.remaining()));
        if (config != null) frame.put(config.duplicate());
        frame.put(sample).flip();
        add(Packet.createPacket(frame, info.presentationTimeUs, 1_000_000, 0, frameNo++, Packet.FrameType.INTER, null));
    }

    @Implementation
    protected void stop() {
        try {
            if (last != null) add(null);
            muxer.finish();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void release() {
    }

    /** Writes the waiting frame, lasting until this one (or as long as the one before it at the end). */
    private void add(Packet next) {
        try {
            if (last != null) {
                if (next != null) duration = Math.max(next.getPts() - last.getPts(), 1);
                last.setDuration(duration);
                track.addFrame(last);
            }
            last = next;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
