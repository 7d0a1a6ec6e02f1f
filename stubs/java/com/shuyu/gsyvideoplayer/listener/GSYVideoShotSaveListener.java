// Stand-in replacement of GSYVideoPlayer's GSYVideoShotSaveListener (JitPack only, not served on
// Maven Central): the result of saving a frame to a file.
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
