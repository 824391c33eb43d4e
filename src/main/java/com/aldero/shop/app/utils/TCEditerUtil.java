package com.aldero.shop.app.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Output paths of recorded videos.
 */
public class TCEditerUtil {

    /** A new timestamped .mp4 path in the public Movies directory (created if missing). */
    public static String generateVideoPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "TXVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
        return new File(dir, name).getAbsolutePath();
    }
}
