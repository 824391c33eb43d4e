// Stand-in for the GSYVideoPlayer library (not served): the shared player manager; there is no media player to run here.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void stop() {}

    public void releaseMediaPlayer() {}
}
