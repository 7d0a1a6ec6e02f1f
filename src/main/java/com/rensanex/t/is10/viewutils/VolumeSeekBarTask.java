/*
 * Stores a caller-supplied scheduled executor, tag string and SeekBar, then runs initTask once all
 * three are assigned; seekBarSoundKey starts false and soundOldProgress at 0.
 */
package com.rensanex.t.is10.viewutils;

import android.widget.SeekBar;

import java.util.concurrent.ScheduledExecutorService;

public class VolumeSeekBarTask {
    private ScheduledExecutorService mScheduledExecutorService;
    private String tag;
    private SeekBar mSeek;
    private boolean seekBarSoundKey = false;
    private int soundOldProgress = 0;

    public VolumeSeekBarTask(ScheduledExecutorService executorService,String tag, SeekBar seekBar){
        this.tag = tag;
        this.mScheduledExecutorService = executorService;
        this.mSeek = seekBar;
        initTask();
    }

    private void initTask(){
    }
}
