// Stand-in for the Aliyun short-video SDK (not served): recorder settings; the stand-in recorder does not read them.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

public class AliyunSnapVideoParam {
    public static class Builder {
        /**
         * Every setter here drops its argument, and build returns an empty object, while the real
         * builder keeps each setting in the built param.
         */
        public Builder setResolutionMode(int mode) { return this; }
        public Builder setRatioMode(int mode) { return this; }
        public Builder setRecordMode(int mode) { return this; }
        public Builder setFilterList(String[] filterList) { return this; }
        public Builder setBeautyLevel(int level) { return this; }
        public Builder setBeautyStatus(boolean status) { return this; }
        public Builder setCameraType(CameraType type) { return this; }
        public Builder setFlashType(FlashType type) { return this; }
        public Builder setNeedClip(boolean needClip) { return this; }
        public Builder setMinDuration(int ms) { return this; }
        public Builder setMaxDuration(int ms) { return this; }
        public Builder setVideoQuality(VideoQuality quality) { return this; }
        public Builder setGop(int gop) { return this; }
        public Builder setVideoBitrate(int bitrate) { return this; }
        public Builder setVideoCodec(VideoCodecs codec) { return this; }
        public Builder setMinVideoDuration(int ms) { return this; }
        public Builder setMaxVideoDuration(int ms) { return this; }
        public Builder setMinCropDuration(int ms) { return this; }
        public Builder setFrameRate(int fps) { return this; }
        public Builder setCropMode(VideoDisplayMode mode) { return this; }

        public AliyunSnapVideoParam build() {
            return new AliyunSnapVideoParam();
        }
    }
}
