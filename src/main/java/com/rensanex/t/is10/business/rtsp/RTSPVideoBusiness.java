/*
 * Plays one RTSP stream in a GSY video player view. The constructor puts a fixed list of player
 * options into the global GSYVideoManager. init then binds a player, hides its controls and starts
 * playback of a URL. onPause, onResume, isPlaying and savePicture act on that bound player, and
 * onDestroy releases it. After onDestroy clears the reference, those calls do nothing or return
 * false until init binds a player again. getCameraBeanList reads a stored camera list from Hawk
 * and does not touch the player.
 */
package com.rensanex.t.is10.business.rtsp;

import android.util.Log;
import android.view.View;

import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.view.StandardGSYVideoPlayer;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RTSPVideoBusiness {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static RTSPVideoBusiness rtspVideoBusiness = null;
    private static final String TAG = "RTSPVideoBusiness";

    public StandardGSYVideoPlayer videoPlayer;


    /**
     * The whole null check runs under the class lock, so concurrent first calls still build only
     * one instance.
     */
    public static RTSPVideoBusiness getInstance() {
        synchronized (RTSPVideoBusiness.class) {
            if (rtspVideoBusiness == null) {
                rtspVideoBusiness = new RTSPVideoBusiness();
            }
        }

        return rtspVideoBusiness;
    }

    /**
     * Every construction builds a new option list and hands it to the manager, so the last
     * constructed instance decides the options in use.
     */
    public RTSPVideoBusiness() {
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> optionModelList = new ArrayList<>();
        optionModelList.add(videoOptionModel);
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(1, "rtsp_flags", "prefer_tcp");
        optionModelList.add(videoOptionModel2);
        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(1, "allowed_media_types", "video");
        optionModelList.add(videoOptionModel3);
        VideoOptionModel videoOptionModel4 =
                new VideoOptionModel(1, "timeout", 20000);
        optionModelList.add(videoOptionModel4);
        VideoOptionModel videoOptionModel5 =
                new VideoOptionModel(1, "buffer_size", 1316);
        optionModelList.add(videoOptionModel5);
        VideoOptionModel videoOptionModel6 =
                new VideoOptionModel(4, "infbuf", 1);
        optionModelList.add(videoOptionModel6);
        VideoOptionModel videoOptionModel7 =
                new VideoOptionModel(1, "analyzemaxduration", 100);
        optionModelList.add(videoOptionModel7);
        VideoOptionModel videoOptionModel8 =
                new VideoOptionModel(1, "probesize",
                        10240);
        optionModelList.add(videoOptionModel8);
        VideoOptionModel videoOptionModel9 =
                new VideoOptionModel(1, "flush_packets",
                        1);
        optionModelList.add(videoOptionModel9);
        // Like infbuf, this option uses category 4 instead of 1. The first argument picks
        // the category the name is applied in.
        VideoOptionModel videoOptionModel10 = new VideoOptionModel(4, "packet-buffering", 0);
        optionModelList.add(videoOptionModel10);
        // The list is held by the global manager, not by this object, so it reaches every player
        // the manager runs.
        GSYVideoManager.instance().setOptionModelList(optionModelList);

    }

    /**
     * Hides the title, back and fullscreen controls and the progress bars, and turns off touch
     * gestures, so the view shows only the live picture.
     */
    public void init(StandardGSYVideoPlayer gsyVideoPlayer, String url) {
        videoPlayer = gsyVideoPlayer;
        videoPlayer.setDialogProgressBar(null);
        videoPlayer.setBottomProgressBarDrawable(null);
        videoPlayer.setBottomShowProgressBarDrawable(null, null);
        videoPlayer.setDialogVolumeProgressBar(null);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        // The title is empty because the title view is hidden above, and setUp has to come before
        // startPlayLogic so the player has a URL to open.
        videoPlayer.setUp(url, true, "");
        videoPlayer.startPlayLogic();
    }

    /**
     * pause player video
     */
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * resume player video
     */
    public void onResume() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();

        }
    }

    /**
     * destroy player
     */
    public void onDestroy() {
        // This releases every video the manager holds, not only this player. Clearing the field
        // turns the other player methods into no-ops.
        GSYVideoManager.releaseAllVideos();
        videoPlayer = null;
    }


    /**
     * @return true if player is running else false
     */
    public boolean isPlaying() {
        // state 2: playing
        return videoPlayer != null && videoPlayer.getCurrentState() == 2;
    }


    /**
     * save the current frame to {path}
     * @param path picture file path
     */
    public void savePicture(String path) {
        if (videoPlayer != null) {
            try {
                File png = new File(path);
                if (png.exists() == false) {
                    png.getParentFile().mkdirs();
                    png.createNewFile();
                }
                // The frame is saved asynchronously, and the outcome is only logged, so the caller
                // never learns whether it worked.
                videoPlayer.saveFrame(png, new GSYVideoShotSaveListener() {
                    @Override
                    public void result(boolean success, File file) {
                        Log.d(TAG, "savePicture: result..." + success + " " + file.getPath());
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when nothing has been stored under this key yet.
     */
    public List<CameraBean> getCameraBeanList() {
        return Hawk.get("RTSP_MONITOR_LIST", null);
    }
}
