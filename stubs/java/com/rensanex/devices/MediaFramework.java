package com.rensanex.devices;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Stand-in for the device's media framework (a device part: its demuxers and decoders), told to
 * Robolectric's MediaPlayer as the media-info provider that says what a data source holds: a WAV
 * sound (the app's raw rings, or a file) plays for the length its header gives; a live rtsp://
 * stream is prepared once connected and plays until stopped. Media it can't read (a missing file,
 * another format) can't be set as a source, as on the device.
 */
public final class MediaFramework {
    /** A live stream has no end: it plays until the player is stopped. */
    private static final int LIVE = Integer.MAX_VALUE;
    /** The time an RTSP stream takes to connect before it is prepared, in ms. */
    private static final int CONNECT_MS = 50;

    private MediaFramework() {
    }

    /** Makes this the media framework of Robolectric's MediaPlayer (until the test ends). */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(MediaFramework::mediaInfo);
    }

    static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource dataSource) {
        String source = ReflectionHelpers.getField(dataSource, "dataSource");
        if (source == null) {
            return null;
        }
        if (source.startsWith("rtsp://")) {
            return new ShadowMediaPlayer.MediaInfo(LIVE, CONNECT_MS);
        }
        try (InputStream in = open(source)) {
            int duration = in == null ? -1 : wavDuration(new DataInputStream(in));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static InputStream open(String source) throws IOException {
        Uri uri = Uri.parse(source);
        Context context = RuntimeEnvironment.getApplication();
        if ("android.resource".equals(uri.getScheme())) {
            List<String> path = uri.getPathSegments();
            int id = path.size() == 1 ? Integer.parseInt(path.get(0))
                    : context.getResources().getIdentifier(path.get(1), path.get(0), uri.getAuthority());
            return context.getResources().openRawResource(id);
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return null;
    }

    /** The length in ms of a RIFF/WAVE sound: its data chunk's size at the fmt chunk's byte rate. */
    private static int wavDuration(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) {
            return -1;
        }
        in.readInt();
        in.readFully(id);
        if (!"WAVE".equals(new String(id, "US-ASCII"))) {
            return -1;
        }
        long byteRate = 0;
        while (true) {
            in.readFully(id);
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            String chunk = new String(id, "US-ASCII");
            if ("fmt ".equals(chunk)) {
                in.readInt(); // format, channels
                in.readInt(); // sample rate
                byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                in.skipNBytes(size - 12 + (size & 1));
            } else if ("data".equals(chunk)) {
                return byteRate == 0 ? -1 : (int) (size * 1000 / byteRate);
            } else {
                in.skipNBytes(size + (size & 1));
            }
        }
    }
}
