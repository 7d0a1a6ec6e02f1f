/*
 * Records voice messages from a shared audio source into files, lists them, plays them back and
 * deletes them. The message list is kept in Hawk under the key "VoiceMessageBean" and mirrored in
 * recordList. That list backs the RecyclerView adapter, so each change is saved to Hawk and then
 * pushed to the adapter. Recording runs from a 30-second countdown that registers an AudioWatcher
 * on AudioServer and writes its frames to an output stream. Playback streams a stored file to one
 * AudioTrack created in initData. Playback and the countdown share mDisposable, and the flags
 * playFlag and isRecording keep each one from starting while the other runs.
 */
package com.rensanex.t.is10.ui.activity;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.logger.utils.FileUtil;
import com.rensanex.general.audio.AudioFrameData;
import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.audio.AudioWatcher;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.VoiceMessageAdapter;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.VoiceMessageBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.ActivityVoiceMessageBinding;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.rensanex.t.is10.security.file.SampleSecurityFileOutputStream;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.hjq.toast.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VoiceMessageActivity extends BaseNoModelActivity<ActivityVoiceMessageBinding> {
    private final String TAG = "VoiceMessageActivity";
    /**
     * Folder that holds every recording; the delete-all action removes the whole folder.
     */
    private static final String SAVE_RECORD_PATH = Environment.getExternalStorageDirectory().getPath() + "/record"; // 存放路径

    private List<VoiceMessageBean> recordList;
    private VoiceMessageAdapter recordAdapter;
    /**
     * Limit on saved messages; once the stored list holds this many, recordAudio drops the oldest
     * before starting a new file.
     */
    private static final int MAX_RECORD_COUNT = 30; //最多录制文件数量
    /**
     * Used only to size the AudioTrack buffer: 320 * 2 = 640 bytes.
     */
    public final static int AUDIO_FRAME_SIZE = 320;
    /**
     * Open only while a recording runs; null after recordAudio fails to open it, which tells the
     * countdown not to start.
     */
    SampleSecurityFileOutputStream recordStream = null;

    /**
     * Holds either the playback subscription or the recording countdown, whichever started last,
     * so closeTimer and dispose calls stop that one.
     */
    private Disposable mDisposable;

    private File recordFile;
    private AudioTrack mAudioPlayer;
    /**
     * Sample rate for both the AudioTrack and the AudioWatcher, so recorded bytes play back at the
     * rate they were captured.
     */
    private int mSampleRateInHz = 44100;
    private AudioWatcher mAudioWatcher;

    private boolean isRecording = false;
    /**
     * True while a file is being played; the playback loop checks it before each chunk, so
     * clearing it stops playback.
     */
    private boolean playFlag = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_message;
    }

    @Override
    protected void initView() {
        dataBinding.tvTittle.setText(getString(R.string.voice));
        dataBinding.btnRecord.setOnClickListener(this);
        dataBinding.llBack.setOnClickListener(this);
        // Delete-all is refused during playback or recording and does nothing when the list is
        // empty; otherwise it asks for confirmation first.
        dataBinding.tvRight.setOnClickListener(v -> {
            if (playFlag) {
                ToastUtils.show(getString(R.string.playing_not_delete));
            } else if (isRecording) {
                ToastUtils.show(getString(R.string.current_recording));
            } else {
                if (recordAdapter.getItemCount() == 0) {
                    return;
                }
                NormalDialogFragment.newInstance(getString(R.string.sure_delete))
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                // Removes the folder, clears the saved list and empties the
                                // adapter, so the files, Hawk and the screen all agree.
                                FileUtil.deleteDirectory(SAVE_RECORD_PATH);
                                Hawk.put("VoiceMessageBean", null);
                                recordList.clear();
                                recordAdapter.setNewData(recordList);
                            }
                            @Override
                            public void clickCancel() {

                            }
                        }).showDialog(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void initData() {
        GlobalWebUtils.getInstance().addWebView(dataBinding.cl);
        try {
            // Streaming track: mono 16-bit PCM at mSampleRateInHz with a 640-byte buffer. play()
            // is called once here, so later writes in the play callback are heard at once. If
            // creation fails, mAudioPlayer stays null and the error is only logged.
            mAudioPlayer = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    mSampleRateInHz,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    AUDIO_FRAME_SIZE * 2,
                    AudioTrack.MODE_STREAM);
            mAudioPlayer.play();
        } catch (Exception e) {
            LogUtil.e(TAG, "AudioTrack: " + e);
        }

        // Starts from an empty list and replaces it with the saved list if Hawk holds one.
        recordList = new ArrayList<>();
        if (Hawk.get("VoiceMessageBean") != null) {
            recordList = Hawk.get("VoiceMessageBean");
        }
        recordAdapter = new VoiceMessageAdapter(recordList);
        recordAdapter.setContext(this);
        recordAdapter.setEmptyView(getEmptyView());
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(recordAdapter);
        recordAdapter.setViewOnClick(new VoiceMessageAdapter.viewOnClick() {
            @Override
            public void deleteOnClick(int position, SwipeMenuLayout swipeMenuLayout) {
                // Deletion is refused while playing; it is allowed while recording.
                if (playFlag) {
                    ToastUtils.show(getString(R.string.playing_not_delete));
                    swipeMenuLayout.quickClose();
                } else {
                    try {
                        // Deletes the file first, then the entry; if either step throws, the
                        // remaining steps still save the list and refresh the adapter.
                        FileUtil.deleteFile(recordList.get(position).getLocalUrl());
                        recordList.remove(position);
                        swipeMenuLayout.quickClose();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "deleteFile: " + e);
                    }
                    Hawk.put("VoiceMessageBean", recordList);
                    // Reloads recordList from Hawk after saving, so the field and the adapter use
                    // the stored list.
                    if (Hawk.get("VoiceMessageBean") != null) {
                        recordList = Hawk.get("VoiceMessageBean");
                    }
                    recordAdapter.setNewData(recordList);
                }
            }

            @Override
            public void play(int position, SwipeMenuLayout swipeMenuLayout) {
                try {
                    // Argument 35 is passed to closeSpk in each place it is called in this class.
                    AudioBusiness.getInstance().closeSpk(35);
                    // Starts playback only when nothing is playing or recording; otherwise the
                    // else branch either reports that recording is active or stops the current
                    // playback.
                    if (!playFlag && !isRecording) {
                        Observable.create((ObservableOnSubscribe<String>) e -> {
                            // Playing a message clears its new mark and saves the list; the
                            // adapter sees this on refresh in onComplete.
                            if (recordList.get(position).isNew()) {
                                recordList.get(position).setNew(false);
                                Hawk.put("VoiceMessageBean", recordList);
                            }
                            VolumeControl.getInstance().requestVolume(new VolumeControl.VolumeBean("TouchSoundVolume", MediaBusiness.getRingVolume(), 1));
                            String filePath = recordList.get(position).getLocalUrl();
                            // Reads the file in 256-byte chunks and writes each chunk as it is to
                            // the running AudioTrack. The loop stops at end of file or as soon as
                            // playFlag is false. Example: a 1000-byte file is written as 256, 256,
                            // 256, then 232 bytes.
                            try (SampleSecurityFileInputStream is = new SampleSecurityFileInputStream(filePath);) {
                                byte[] buffer = new byte[256];
                                Log.i(TAG, "subscribe: file:" + recordList.get(position).getLocalUrl());
                                int len = 0;
                                while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                                    if (!playFlag) {
                                        break;
                                    }
                                    mAudioPlayer.write(buffer, 0, len);
                                }
                                e.onComplete();
                            } catch (Exception exception) {
                                LogUtil.e(TAG, "mAudioPlayer write: " + exception);
                                // A read or open failure ends playback through onError, which
                                // clears playFlag and the selection and shows an error.
                                e.onError(exception);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        Log.e(TAG, "onSubscribe");
                                        mDisposable = d;
                                        playFlag = true;
                                        recordAdapter.setSelection(position);
                                    }

                                    @Override
                                    public void onNext(String s) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(TAG, "onError=" + e.getMessage());
                                        playFlag = false;
                                        recordAdapter.setSelection(-1);
                                        ToastUtils.show(getString(R.string.error));
                                    }

                                    @Override
                                    public void onComplete() {
                                        // On normal end, clears the flag and selection and
                                        // refreshes the list, which shows the cleared new mark.
                                        AudioBusiness.getInstance().closeSpk(35);
                                        Log.e(TAG, "onComplete()");
                                        playFlag = false;
                                        recordAdapter.setSelection(-1);
                                        swipeMenuLayout.quickClose();
                                        recordAdapter.setNewData(recordList);
                                    }
                                });
                    } else {
                        if (isRecording) {
                            ToastUtils.show(getString(R.string.current_recording));
                        } else {
                            // Tapping play while playing stops it: dispose ends the subscription,
                            // and clearing playFlag makes the read loop exit at its next chunk.
                            if (mDisposable != null) {
                                mDisposable.dispose();
                                playFlag = false;
                                recordAdapter.setSelection(-1);
                                swipeMenuLayout.quickClose();
                                recordAdapter.setNewData(recordList);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "play Exception: " + e);
                }
            }
        });
    }

    private void recordVoiceMessage() {
        // Subscribed on the UI thread so onSubscribe, which updates views, runs there whatever
        // thread calls this method. interval emits 0 through 29 and map turns each value into 30 -
        // value, so the timer shows 30, 29 and so on down to 1. take(30) completes after the 30th
        // tick, which saves the file through onComplete.
        runOnUiThread(() -> Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(30) //录制音频30s后停止
                .map(aLong -> 30 - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored before anything else so the failure paths below can dispose the
                        // countdown.
                        mDisposable = d;
                        File path = new File(SAVE_RECORD_PATH);
                        // Creates the folder if it is missing. If that fails, the countdown is
                        // disposed and the UI reset without opening a file.
                        if (!path.exists()) {
                            if (path.mkdir()) {
                                Log.e(TAG, "onSubscribe: 创建文件夹成功,开始录音");
                                recordAudio();
                                // A null stream means recordAudio could not open the file, so the
                                // countdown is cancelled and nothing is saved.
                                if (recordStream == null) {
                                    mDisposable.dispose();
                                    reSetUI();
                                    ToastUtils.show(getString(R.string.error));
                                    return;
                                }
                                isRecording = true;
                                dataBinding.tvTimer.setVisibility(View.VISIBLE);
                                dataBinding.btnRecord.setBackgroundResource(R.drawable.button_finish_recording);
                                dataBinding.tvRecord.setText(getResources().getString(R.string.recording));
                            } else {
                                mDisposable.dispose();
                                Log.e(TAG, "onSubscribe: 创建文件夹失败");
                                reSetUI();
                            }
                        } else {
                            Log.e(TAG, "onSubscribe: 创建文件夹成功,开始录音");
                            recordAudio();
                            if (recordStream == null) {
                                mDisposable.dispose();
                                reSetUI();
                                ToastUtils.show(getString(R.string.error));
                                return;
                            }
                            isRecording = true;
                            dataBinding.tvTimer.setVisibility(View.VISIBLE);
                            dataBinding.btnRecord.setBackgroundResource(R.drawable.button_finish_recording);
                            dataBinding.tvRecord.setText(getResources().getString(R.string.recording));
                        }
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        Log.i(TAG, "onNext:" + aLong);
                        dataBinding.tvTimer.setText(aLong + "");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i(TAG, "onError");
                        closeTimer();
                        reSetUI();
                        ToastUtils.show(getString(R.string.error));
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete");
                        // When time runs out, the recording is stopped and added to the list like
                        // a manual stop.
                        finishRecordAudio(true);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Any click first calls closeSpk, then the base class handler, before the per-view
        // handling.
        AudioBusiness.getInstance().closeSpk(35);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                playFlag = false;
                finish();
                break;
            case R.id.btn_record:
                // Pressing record while playing first stops playback, so the two never run
                // together.
                if (playFlag) {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                        playFlag = false;
                        recordAdapter.setSelection(-1);
                        recordAdapter.setNewData(recordList);
                    }
                }
                // Starts recording only after the permission check passes; a second press while
                // recording stops and saves it.
                if (!isRecording) {
                    SecurityPermissionChecker.checkAddLocalVoiceMailPermissionAndExecute(this, authority -> {
                        recordVoiceMessage();
                    });
                } else {
                    finishRecordAudio(true);
                }
                break;
        }
    }

    /**
     * Puts the record button, label and timer back in their idle state and clears isRecording.
     */
    private void reSetUI() {
        dataBinding.tvRecord.setText(getString(R.string.start_record));
        dataBinding.tvTimer.setVisibility(View.INVISIBLE);
        dataBinding.btnRecord.setBackgroundResource(R.drawable.button_start_recording);
        isRecording = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        playFlag = false;
        if (recordAdapter != null) {
            recordAdapter.setSelection(-1);
        }
        //保存已经录制的音频
        finishRecordAudio(isRecording);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    //录音完成
    private void finishRecordAudio(boolean need) {
        AudioBusiness.getInstance().closeSpk(35);
        AudioServer.getInstance().removeObserver(mAudioWatcher);
        reSetUI();
        if (need) {
            if (recordList != null) {
                recordList.add(0, new VoiceMessageBean(System.currentTimeMillis(), recordFile.getAbsolutePath(), true));
                Hawk.put("VoiceMessageBean", recordList);
                recordAdapter.setNewData(recordList);
            }
        }
        isRecording = false;
        closeTimer();
        if (recordStream != null) {
            try {
                recordStream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "finishRecordAudio: " + e);
            }
        }
    }

    //开始录制音频
    private void recordAudio() {
        // Formatting and then parsing each time cuts it to whole seconds, so the sort compares
        // times by the second. A parse failure makes the comparator treat the two as equal.
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.ENGLISH);

        if (Hawk.get("VoiceMessageBean") != null) {
            List<VoiceMessageBean> allvoiceMessageBean_list = Hawk.get("VoiceMessageBean");
            // At the limit, sorts oldest first, deletes the oldest file and its entry, then sorts
            // newest first. The result is saved and reloaded into recordList. Example: with 30
            // saved entries, the earliest is removed and the list holds 29 before the new file is
            // added.
            if (allvoiceMessageBean_list.size() >= MAX_RECORD_COUNT) { //最多录制30条，满了，删除第一条
                Collections.sort(allvoiceMessageBean_list, (o1, o2) -> {
                    try {
                        Date start = format.parse(format.format(new Date(o1.getTime())));
                        Date end = format.parse(format.format(new Date(o2.getTime())));
                        return start.compareTo(end);
                    } catch (Exception e) {
                        return 0;
                    }
                });
                if (allvoiceMessageBean_list.get(0) != null) {
                    File oldFile = new File(allvoiceMessageBean_list.get(0).getLocalUrl());
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                    allvoiceMessageBean_list.remove(allvoiceMessageBean_list.get(0));
                    Collections.sort(allvoiceMessageBean_list, (o1, o2) -> {
                        try {
                            Date start = format.parse(format.format(new Date(o2.getTime())));
                            Date end = format.parse(format.format(new Date(o1.getTime())));
                            return start.compareTo(end);
                        } catch (Exception e) {
                            return 0;
                        }
                    });
                    Hawk.put("VoiceMessageBean", allvoiceMessageBean_list);
                    recordList = Hawk.get("VoiceMessageBean");
                }
            }
        }
        // File name is the current time in milliseconds, so each recording gets its own file.
        recordFile = new File(SAVE_RECORD_PATH, System.currentTimeMillis() + ".amr");
        try {
            recordStream = new SampleSecurityFileOutputStream(recordFile);
            AudioBusiness.getInstance().closeSpk(35);
            // Each frame the audio server delivers is appended to recordStream as it arrives. A
            // failed write is logged and the frame is dropped, while recording goes on.
            mAudioWatcher = new AudioWatcher("VoiceMessageActivity", "PCM", mSampleRateInHz, false) {
                @Override
                public void update(AudioFrameData audioFrame) {
                    playFlag = false;
                    try {
                        recordStream.write(audioFrame.getBuff(), 0, audioFrame.getLen());
                    } catch (IOException e) {
                        LogUtil.e(TAG, "update: " + e);
                    }
                }
            };
        } catch (Exception e) {
            LogUtil.e(TAG, "recordAudio: " + e);
            // recordStream is left null so the caller does not start recording.
            recordStream = null;
            return;
        }
        // Registers last, after the stream and watcher exist, so the first delivered frame has a
        // stream to write to.
        AudioServer.getInstance().addObserver(mAudioWatcher);
    }


    /**
     * Disposes whichever subscription mDisposable holds, whether the countdown or playback.
     */
    public void closeTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any playback or countdown before stopping and releasing the player, which is never
        // used again after this.
        closeTimer();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
    }

    /**
     * 获取自定义的空布局
     */
    private View getEmptyView() {
        // Inflated with no parent, so the layout params are set here to fill the list area.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
