// Stand-in for the Aliyun VOD upload SDK (not served): what one upload sends, the files and the STS key to sign with.
package com.alibaba.sdk.android.vod.upload.session;

public class VodSessionCreateInfo {
    public final String videoPath;
    public final String imagePath;
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;

    public VodSessionCreateInfo(String videoPath, String imagePath, String accessKeyId, String accessKeySecret, String securityToken) {
        this.videoPath = videoPath;
        this.imagePath = imagePath;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
