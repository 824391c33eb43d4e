/*
 * Event holding one boolean flag that is set on construction and can be changed afterwards through
 * setPlay.
 */
package com.aldero.shop.app.bean;

/** 视频播放/暂停 */
public class VideoEvent {
    private boolean play;

    public VideoEvent(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
