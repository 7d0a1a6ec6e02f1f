/*
 * Shows the detail of one call record taken from the activity-scoped CallLogViewModel and pages
 * through its media. initData creates gson, which parseDataInfo needs, before it starts observing.
 * Each new record restarts at page 1, where pages 1 to snapSize are decrypted screenshots and one
 * more page plays the record's video once it has been decrypted on a pool thread. Paging past
 * either end posts an EventBus event instead. Showing a page also refreshes the device label and
 * marks the record read, and clear releases playback, volume and decryption state.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.databinding.FragmentCallLogDetailBinding;
import com.rensanex.t.is10.security.SampleSecurityFileManager;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.rensanex.t.is10.ui.activity.ShowActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.util.DeviceTypeUtil;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.time.TimeFormatUtils;
import com.rensanex.t.is10.viewmodel.CallLogViewModel;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CallLogDetailFragment extends BaseNoModelFragment<FragmentCallLogDetailBinding> {
    private static final String TAG = "CallLogDetailFragment";

    /**
     * Key for the volume request made while the video plays; every click and clear release it.
     */
    public static final String RING_TONE_OTHER = "RingToneOther";

    /**
     * Obtained from the activity, so it holds the record selected elsewhere in the same activity.
     */
    private CallLogViewModel viewModel;
    private CallRecordBean callRecordBean;


    /**
     * Path returned by the latest decryption request; results whose file does not match it are
     * ignored.
     */
    private String curDecryptVideoFilePath;

    /**
     * One-based page index. With three screenshots and a video, totalNum is 4: pages 1 to 3 show
     * images and page 4 plays the video.
     */
    private int clickPositionBitmap = 1;

    private Gson gson;

    @Override
    protected void initView() {
        // Throws if the fragment is not attached to an activity.
        viewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(CallLogViewModel.class);

        // Stays hidden until the first record arrives in the observer.
        dataBinding.llAll.setVisibility(View.GONE);

        dataBinding.llCallBack.setOnClickListener(v -> {
            VolumeControl.getInstance().releaseVolume(RING_TONE_OTHER);
            MediaBusiness.playTouchSound();

            callBack();
        });

        dataBinding.ivLeft.setOnClickListener(v -> {
            VolumeControl.getInstance().releaseVolume(RING_TONE_OTHER);
            MediaBusiness.playTouchSound();

            // Steps back inside this record; on page 1 the left arrow asks, by event, for the
            // previous record instead.
            if (clickPositionBitmap > 1) {
                clickPositionBitmap = clickPositionBitmap - 1;
                showScreenshot(callRecordBean, clickPositionBitmap);
            } else {
                EventBusBean event = new EventBusBean("EVENT_CALL_LOG_LEFT");
                EventBus.getDefault().post(event);
            }
        });
        dataBinding.ivRight.setOnClickListener(v1 -> {
            VolumeControl.getInstance().releaseVolume(RING_TONE_OTHER);
            MediaBusiness.playTouchSound();

            // totalNum is recomputed from the record on every click, so it always matches the
            // current record.
            DataInfo dataInfo = parseDataInfo(callRecordBean);
            int totalNum = dataInfo.totalNum;
            if (clickPositionBitmap < totalNum) {
                clickPositionBitmap = clickPositionBitmap + 1;
                showScreenshot(callRecordBean, clickPositionBitmap);
            } else {
                EventBusBean event = new EventBusBean("EVENT_CALL_LOG_RIGHT");
                EventBus.getDefault().post(event);
            }
        });
        dataBinding.ivScreenshot.setOnClickListener(v -> {
            VolumeControl.getInstance().releaseVolume(RING_TONE_OTHER);
            MediaBusiness.playTouchSound();

            PictureFileBean pictureFileBean = null;
            String screenshotName = callRecordBean.getScreenshotName();
            // The literal string "null" is treated the same as a missing value.
            if (screenshotName != null && !screenshotName.equals("null") && !screenshotName.isEmpty()) {
                pictureFileBean = gson.fromJson(screenshotName, PictureFileBean.class);
            }
            if (pictureFileBean == null) return;
            if (!pictureFileBean.getPictureFileData().isEmpty()) {
                Intent intent = new Intent(getContext(), ShowActivity.class);
                // Converts the one-based page to a list index.
                intent.putExtra("SHOW_ZOOMED_IMAGE", pictureFileBean.getPictureFileData().get(clickPositionBitmap - 1).getTakePicturePath());
                startActivity(intent);
            }

        });
        dataBinding.vvScreenshot.setOnPreparedListener(mediaPlayer -> {
        	// Multiplies the setting by 15 and divides by 100, truncating; a setting of 60 gives
        	// 9.
        	int value = (int) (MediaBusiness.getPlayOtherSoundVolume() * 15 * 0.01);
            VolumeControl.getInstance().requestVolume(new VolumeControl.VolumeBean(RING_TONE_OTHER, value, AudioManager.STREAM_MUSIC));
        });
        // Restarts on completion, so the video loops until clear stops it.
        dataBinding.vvScreenshot.setOnCompletionListener(mediaPlayer -> dataBinding.vvScreenshot.start());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        dataBinding.vvScreenshot.setOnErrorListener((mediaPlayer, what, extra) -> {
            dataBinding.vvScreenshot.stopPlayback();
            return true;
        });
    }

    /**
     * Picks the event from the record's source type; any other value posts nothing.
     */
    private void callBack() {
        EventBean event = new EventBean("");
        String sourceType = callRecordBean.getSourceType();
        // A switch on a null String throws, so sourceType must be set.
        switch (sourceType) {
            // 1 对讲记录(室内机或管理机)
            case "1":
                event.setEvent("EVENT_CALL_IN");
                // parseInt throws NumberFormatException when destAddr is empty or not numeric.
                event.setArg1(Integer.parseInt(callRecordBean.getDestAddr()));
                EventBus.getDefault().post(event);
                break;
            case "2":// 2 监视记录
                AudioBusiness.getInstance().closeSpk();
                event.setEvent("EVENT_JOIN_MONITORING_WITH_NUM");

                if (TextUtils.isEmpty(callRecordBean.getDestAddr())) {
                    // With no destination address, 10 is sent as the argument.
                    event.setArg1(10);
                } else {
                    event.setArg1(Integer.parseInt(callRecordBean.getDestAddr()));
                }
                EventBus.getDefault().post(event);
                break;
            // 3 呼叫记录(二次被叫)
            case "3":
                // Posts nothing; the callback button is hidden for this source type.
                break;
            // 4 呼叫记录
            case "4":

                event.setEvent("EVENT_CALL_ALL");
                EventBus.getDefault().post(event);
                break;
        }
    }

    @Override
    protected void initData() {
        // Must exist before the observer below runs, since parseDataInfo and the screenshot click
        // use it.
        gson = new Gson();

        dataBinding.setLifecycleOwner(this);
        // Each record resets paging to its first page and replaces the record read by the click
        // handlers.
        viewModel.getCallLog().observe(this, callRecordBean -> {
            dataBinding.llAll.setVisibility(View.VISIBLE);
            clickPositionBitmap = 1;
            this.callRecordBean = callRecordBean;
            // 是否显示回拨键
            dataBinding.llCallBack.setVisibility(this.callRecordBean.getSourceType().equals("3") ? View.GONE : View.VISIBLE);
            if (callRecordBean.getTalkTime() != null) {
                dataBinding.tvTime.setText(TimeFormatUtils.formatTime(callRecordBean.getTalkTime()));
            }

            // showScreenshot ends in updateDeviceInfo, which sets llCallBack again from the app
            // address and the source type.
            showScreenshot(callRecordBean, clickPositionBitmap);
        });

        // Paired with the false set in clear.
        SampleSecurityFileManager.getInstance().setEnqueueDecryptionLife(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_log_detail;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause...");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear runs here and may run again from onDestroy.
        clear();
    }

    @Override
    public void onDestroy() {
        // The guard skips clear when no binding exists, since clear uses dataBinding without
        // checking it.
        if (dataBinding != null) {
            clear();
        }
        super.onDestroy();
    }

    /**
     * Pauses, stops and suspends the VideoView, detaches its listeners so a pending completion
     * cannot restart it, then releases volume and decryption state.
     */
    public void clear() {
        Log.d(TAG, "clear...");
        dataBinding.vvScreenshot.pause();
        dataBinding.vvScreenshot.stopPlayback();
        dataBinding.vvScreenshot.suspend();
        dataBinding.vvScreenshot.setOnCompletionListener(null);
        dataBinding.vvScreenshot.setOnErrorListener(null);
        VolumeControl.getInstance().releaseVolume(RING_TONE_OTHER);

        SampleSecurityFileManager.getInstance().setEnqueueDecryptionLife(false);
        SampleSecurityFileManager.getInstance().clearDecryptVideoFile();
    }

    /**
     * Sets the page first, so click handlers and asynchronous video results use the page being
     * shown. After the media is chosen, the device label is refreshed and the record is saved as
     * read.
     */
    private void showScreenshot(CallRecordBean callRecord, int position) {
        DataInfo dataInfo = parseDataInfo(callRecord);

        this.clickPositionBitmap = position;
        if (shouldShowImage(dataInfo, position)) {
            showImageContent(dataInfo, position);
        } else if (shouldShowVideo(dataInfo, position)) {
            showVideoContent(dataInfo);
        } else {
            showEmptyContent();
        }

        updateDeviceInfo(callRecord);
        updateReadStatus(callRecord);
    }

    /**
     * totalNum is snapSize plus 1 when a video exists; both counts stay 0 when neither JSON value
     * is present.
     */
    private static class DataInfo {
        PictureFileBean pictureFileBean;
        VideoFileBean videoFileBean;
        int totalNum = 0, snapSize = 0;
    }

    /**
     * A record with video JSON and two pictures gives totalNum 1 + 2 = 3 and snapSize 2.
     */
    private DataInfo parseDataInfo(CallRecordBean callRecord) {
        DataInfo dataInfo = new DataInfo();
        String screenshotName = callRecord.getScreenshotName();
        String videoRecordUrl = callRecord.getVideoRecordUrl();
        if (videoRecordUrl != null && !videoRecordUrl.equals("null") && !videoRecordUrl.isEmpty()) {
            dataInfo.totalNum = 1;
            dataInfo.videoFileBean = gson.fromJson(videoRecordUrl, VideoFileBean.class);
        } else {
            dataInfo.totalNum = 0;
        }
        if (screenshotName != null && !screenshotName.equals("null") && !screenshotName.isEmpty()) {
            dataInfo.pictureFileBean = gson.fromJson(screenshotName, PictureFileBean.class);
            dataInfo.snapSize = dataInfo.pictureFileBean.getPictureFileData().size();
            dataInfo.totalNum += dataInfo.snapSize;
        }
        return dataInfo;
    }

    /**
     * Screenshots come first, so any position from 1 to snapSize is an image page.
     */
    private boolean shouldShowImage(DataInfo dataInfo, int position) {
        int totalNum = dataInfo.totalNum;
        int snapSize = dataInfo.snapSize;
        return totalNum > 0 && position <= snapSize;
    }

    /**
     * The video is reached only past the last screenshot; with no video bean the page is shown as
     * empty.
     */
    private boolean shouldShowVideo(DataInfo dataInfo, int position) {
        int totalNum = dataInfo.totalNum;
        int snapSize = dataInfo.snapSize;
        return totalNum > 0 && position > snapSize && (dataInfo.videoFileBean != null);
    }

    private void showImageContent(DataInfo dataInfo, int position) {
        dataBinding.ivScreenshot.setVisibility(View.VISIBLE);
        dataBinding.vvScreenshot.setVisibility(View.INVISIBLE);
        dataBinding.blackOverlay.setVisibility(View.GONE);
        dataBinding.pbVideo.setVisibility(View.GONE);
        if (dataInfo.pictureFileBean != null) {
            // The picture file is read into memory through SampleSecurityFileInputStream, and
            // Glide loads the bytes rather than a path.
            byte[] contentBytes = SampleSecurityFileInputStream.getBytes(dataInfo.pictureFileBean.getPictureFileData().get(position - 1).getTakePicturePath());
            Glide
                    .with(context)
                    .load(contentBytes)
                    .into(dataBinding.ivScreenshot);
        }
        dataBinding.tvPage.setText((position) + "/" + dataInfo.totalNum);
    }

    private void showVideoContent(DataInfo dataInfo) {
        dataBinding.blackOverlay.setVisibility(View.VISIBLE);
        dataBinding.vvScreenshot.setVisibility(View.VISIBLE);
        dataBinding.ivScreenshot.setVisibility(View.INVISIBLE);
        dataBinding.pbVideo.setVisibility(View.VISIBLE);

        // Only the first video entry is played, even if the bean holds more than one.
        String tmpSecurityFileName = dataInfo.videoFileBean.getVideoFileData().get(0).getTakeVideoFilePath();
        String tmpFileName = SampleSecurityFileManager.getInstance().getTemFileName(tmpSecurityFileName);
        // A decrypted copy left by an earlier request is played at once, skipping the background
        // decryption.
        if (SampleSecurityFileManager.getInstance().isTemDecryptVideoFileExist(tmpSecurityFileName)) {
            dataBinding.vvScreenshot.setVideoPath(tmpFileName);
            dataBinding.vvScreenshot.start();
            dataBinding.tvPage.setText((clickPositionBitmap) + "/" + dataInfo.totalNum);

            dataBinding.pbVideo.setVisibility(View.GONE);
            dataBinding.blackOverlay.setVisibility(View.GONE);
            return;
        }

        // Stops the old video so it does not keep playing while the new file is decrypted.
        dataBinding.vvScreenshot.stopPlayback();
        // The decryption call runs on a pool thread, and its return value becomes the path later
        // results are matched against.
        ThreadPoolManager.getInstance().executeRunable(() ->
                curDecryptVideoFilePath = SampleSecurityFileManager.getInstance().processAndDecryptVideoFile(tmpSecurityFileName, new SampleSecurityFileManager.DecryptionCallback() {

                    @Override
                    public void onComplete(boolean isSuccess, File file, long taskId) {
                        SampleSecurityFileManager.DecryptionCallback.super.onComplete(isSuccess, file, taskId);
                        handleVideoDecryptionResult(file, dataInfo, isSuccess);
                    }
                })
        );
    }

    /**
     * Moves back to the UI thread and does nothing once the fragment has no activity.
     */
    private void handleVideoDecryptionResult(File file, DataInfo dataInfo, boolean isSuccess) {
        String resultFile = file == null ? null : file.getAbsolutePath();
        Log.d(TAG, "onComplete: decryptVideoFilePath " + curDecryptVideoFilePath + " resultFile " + resultFile);

        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // A result from an earlier request that finishes late carries another path and is
            // dropped, so it cannot replace the current page's video.
            if (curDecryptVideoFilePath.equals(resultFile)) {
                try {
                    // Plays only while the fragment is visible, so a view that has been left is
                    // not restarted.
                    if (isSuccess && isVisible()) {
                        dataBinding.vvScreenshot.setVideoPath(resultFile);
                        dataBinding.vvScreenshot.start();
                        dataBinding.tvPage.setText((clickPositionBitmap) + "/" + dataInfo.totalNum);
                        dataBinding.blackOverlay.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    LogUtil.e(TAG, "Set video path error: " + exception.getMessage());
                } finally {
                    // The progress bar is hidden whether the file plays, fails or throws, but only
                    // while the fragment is visible.
                    if (isVisible()) {
                        dataBinding.pbVideo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showEmptyContent() {
        dataBinding.ivScreenshot.setVisibility(View.VISIBLE);
        dataBinding.vvScreenshot.setVisibility(View.GONE);
        dataBinding.blackOverlay.setVisibility(View.GONE);
        dataBinding.pbVideo.setVisibility(View.GONE);

        // The image view stays visible with its bitmap cleared, so no earlier image remains on
        // screen.
        dataBinding.tvPage.setText("0/0");
        dataBinding.ivScreenshot.setImageBitmap(null);
    }

    private void updateDeviceInfo(CallRecordBean callRecord) {
        try {
            // With no app address, the device type is shown and callback is offered unless the
            // source type is 3. Otherwise the address is shown and callback is hidden. Any
            // exception shows the error string.
            if (TextUtils.isEmpty(callRecord.getAppAddress())) {
                setDeviceType(callRecord);
                dataBinding.llCallBack.setVisibility("3".equals(callRecord.getSourceType()) ? View.GONE : View.VISIBLE);
            } else {
                dataBinding.tvDevice.setText(callRecord.getAppAddress());
                dataBinding.llCallBack.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            dataBinding.tvDevice.setText(R.string.get_device_name_error);
        }
    }

    private void setDeviceType(CallRecordBean callRecord) {
        // Direction 0 labels the source device; 1 and 2 label the destination device.
        switch (callRecord.getCallDirection()) {
            // 主叫
            case 0:
                dataBinding.tvDevice.setText(DeviceTypeUtil.getDeviceType(callRecord.getSourceType(), callRecord.getSourceAddr(), context));
                break;
            // 主动被叫
            case 1:
            // 二次被叫
            case 2:
                dataBinding.tvDevice.setText(DeviceTypeUtil.getDeviceType(callRecord.getDestType(), callRecord.getDestAddr(), context));
                break;
            // 其它
            default:
                // Other directions leave tvDevice as it was, which may be the text from the
                // previous record.
                break;
        }
    }

    /**
     * Each time a page is shown, the flag is set and the record is written back through
     * CallRecordManager.
     */
    private void updateReadStatus(CallRecordBean callRecord) {
        callRecord.setIsRead(true);
        CallRecordManager.getInstance().update(callRecord);
    }
}
