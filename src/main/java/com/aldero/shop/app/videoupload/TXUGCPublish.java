package com.aldero.shop.app.videoupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Video publisher of the upload screen. Uploading itself goes through SVideoUploadActivity; here
 * only the cover thumbnail is made from the picked video.
 */
public class TXUGCPublish {

    private final Context mContext;
    private final String mCustomKey;

    public TXUGCPublish(Context context, String customKey) {
        mContext = context.getApplicationContext();
        mCustomKey = customKey;
    }

    /**
     * Saves the video's first frame as a JPEG in the cache folder and returns its path, or null
     * when no frame can be read.
     */
    public String getVideoThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return null;
            }
            File file = new File(mContext.getCacheDir(), mCustomKey + "_cover_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
