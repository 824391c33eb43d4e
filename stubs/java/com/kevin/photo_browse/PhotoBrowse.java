// Stand-in for the PhotoBrowse library (not served): shows the chosen photo full screen in a plain dialog; a tap closes it.
package com.kevin.photo_browse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kevin.photo_browse.callabck.ClickCallback;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowse {
    private final Activity activity;
    private ShowType showType = ShowType.MULTIPLE_URL;
    private List<String> urls = new ArrayList<>();
    private String title = "";
    private int position;
    private ClickCallback callback;

    private PhotoBrowse(Activity activity) {
        this.activity = activity;
    }

    public static PhotoBrowse with(Activity activity) {
        return new PhotoBrowse(activity);
    }

    public PhotoBrowse showType(ShowType showType) {
        this.showType = showType;
        return this;
    }

    public PhotoBrowse url(List<String> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
        return this;
    }

    public PhotoBrowse title(String title) {
        this.title = title;
        return this;
    }

    public PhotoBrowse position(int position) {
        this.position = position;
        return this;
    }

    public PhotoBrowse callback(ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only the photo at position is shown, and showType is never read, unlike the PhotoBrowse
     * library, which lets the user page through every url of the list.
     */
    public void show() {
        if (activity == null || activity.isFinishing() || position < 0 || position >= urls.size()) return;
        final String url = urls.get(position);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (callback != null) callback.onClick(activity, url, position);
            dialog.dismiss();
        });
        imageView.setOnLongClickListener(v -> {
            if (callback != null) callback.onLongClick(activity, url, position);
            return true;
        });
        dialog.setTitle(title);
        dialog.setContentView(imageView);
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
    }
}
