/*
 * Shows one saved capture full-screen, either in a video player or as an image, chosen from its
 * file URL. The three-argument constructor stores the URL, date and file name both in fields and
 * in the arguments Bundle. initView reads them back from the arguments and then configures exactly
 * one of the two views. Video playback goes through the NiceVideoPlayer library, and both onStop
 * and stopVideo release the player through its manager singleton.
 */
package com.rensanex.t.is10.ui.fragment;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentPictureViewBinding;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class PictureViewFragment extends BaseNoModelFragment<FragmentPictureViewBinding> {
    private static final String TAG = "PictureViewFragment";
    /**
     * url, date and fileName are exposed through the getters so callers can tell which file this
     * page shows.
     */
    private String url;
    private long date;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public long getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Leaves the fields unset; initView fills them from the arguments.
     */
    public PictureViewFragment() {
    }

    /**
     * Writes the same values into the arguments under the keys "url", "date" and "fileName", which
     * initView reads back.
     */
    public PictureViewFragment(String url, long date, String fileName) {
        this.url = url;
        this.date = date;
        this.fileName = fileName;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putLong("date", date);
        arguments.putString("fileName", fileName);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // A page the system re-creates comes back through the no-argument constructor, so its
        // file is read back from its arguments.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            date = getArguments().getLong("date");
            fileName = getArguments().getString("fileName");
        }
        // Without a URL, a data-error toast is shown and neither view is configured.
        if (url == null || url.isEmpty()) {
            showToastShort(getString(R.string.data_error));
            return;
        }
        // Any URL containing ".mp4" anywhere is played as video. Everything else is an encrypted
        // snapshot (FileUtils.saveBitmap), decrypted and loaded as an image through Glide.
        if (url.contains(".mp4")) {
            dataBinding.imageView.setVisibility(View.GONE);
            dataBinding.sfVideoPlay.setVisibility(View.VISIBLE);
            dataBinding.sfVideoPlay.setUp(url, null);
            NiceVideoPlayerController controller = new NiceVideoPlayerController(context);
            // Each time playback starts, the callback asks VolumeControl for a "TouchSoundVolume"
            // level equal to the MediaBusiness ring volume on the system stream.
            controller.setStartPlay(new NiceVideoPlayerController.startPlay() {
                @Override
                public void start() {
                    VolumeControl.getInstance().requestVolume(new VolumeControl.VolumeBean("TouchSoundVolume", MediaBusiness.getRingVolume(), AudioManager.STREAM_SYSTEM));
                }
            });
            dataBinding.sfVideoPlay.setController(controller);
            // Any failure while reading the file for a preview frame is swallowed; the controller
            // is already attached, so the player stays set up, just without a preview image.
            try {
                MediaMetadataRetriever m = new MediaMetadataRetriever();//首帧显示
                m.setDataSource(url);
                controller.setImage(m.getFrameAtTime());
            } catch (Exception ignored) {

            }
        } else {
            dataBinding.sfVideoPlay.setVisibility(View.GONE);
            dataBinding.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(SampleSecurityFileInputStream.getBytes(url)).into(dataBinding.imageView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page releases the player, so playback does not go on after the fragment
        // leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Releases the player the same way onStop does, for an owner that must stop playback while
     * this fragment stays started.
     */
    public void stopVideo() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_view;
    }

    @Override
    protected void initData() {

    }
}
