// Stand-in replacement of the app's NiceVideoPlayerController (NiceVideoPlayer library, JitPack
// only, not served on Maven Central): the player's overlay with the first-frame image and a
// play/pause button; a press on play tells startPlay and starts the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A concrete overlay with one image and one play/pause button, unlike the library's abstract
 * controller: a tap pauses a playing player, otherwise calls startPlay, hides the image and starts
 * playback.
 */
public class NiceVideoPlayerController extends FrameLayout {

    public interface startPlay {
        void start();
    }

    private final ImageView image;
    private final ImageView playButton;
    private NiceVideoPlayer player;
    private startPlay startPlay;

    public NiceVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                if (startPlay != null) {
                    startPlay.start();
                }
                image.setVisibility(GONE);
                player.start();
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onCompleted() {
        image.setVisibility(VISIBLE);
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void setStartPlay(startPlay startPlay) {
        this.startPlay = startPlay;
    }

    public void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
