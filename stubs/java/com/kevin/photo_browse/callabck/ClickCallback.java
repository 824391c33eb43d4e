// Stand-in for the PhotoBrowse library (not served): taps on the shown photo.
package com.kevin.photo_browse.callabck;

import android.app.Activity;

public abstract class ClickCallback {
    public void onClick(Activity activity, String url, int position) {}

    public void onLongClick(Activity activity, String url, int position) {}
}
