// Stand-in replacement of GSYVideoPlayer's GSYVideoManager (JitPack only, not served on Maven
// Central): keeps the player options and the players that play, and releases them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final List<StandardGSYVideoPlayer> players = new ArrayList<>();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public synchronized void add(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /**
     * Unlike the library, which reports completion to its current listener and releases its one
     * media player, this stub calls release on each player passed to add and then forgets them.
     */
    public static void releaseAllVideos() {
        List<StandardGSYVideoPlayer> copy;
        synchronized (INSTANCE) {
            copy = new ArrayList<>(INSTANCE.players);
            INSTANCE.players.clear();
        }
        for (StandardGSYVideoPlayer player : copy) {
            player.release();
        }
    }
}
