/*
 * Connects a new PipedOutputStream to the given input stream on construction. stopRecord stops any
 * held AudioRecord and closes the pipe, so the reading side reaches end of stream once drained.
 */
package com.rensanex.t.is10.business.audio;

import android.content.Context;
import android.media.AudioRecord;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class MyAudioRecord {
    private PipedOutputStream outstream;
    private AudioRecord audioRecord;
    private boolean isRecording = false;
    private Context context;

    public MyAudioRecord(Context context, PipedInputStream instream)
            throws IOException {
        this.context = context;
        this.outstream = new PipedOutputStream();
        // connect throws IOException if either end is already connected, and the constructor
        // passes it on.
        outstream.connect(instream);
    }

    public void StartAudioData() {
    }

    public void stopRecord() {
        // 停止录制

        this.isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
        }
        try {
            this.outstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
