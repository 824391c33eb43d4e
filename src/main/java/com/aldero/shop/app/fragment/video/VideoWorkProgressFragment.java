/*
 * A DialogFragment whose whole content is the fragment_video_work_progress layout. The user cannot
 * close it, so whoever shows it has to dismiss it when the work ends.
 */
package com.aldero.shop.app.fragment.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldero.shop.app.R;

/**
 * Non-cancelable progress dialog shown while a video is being processed for upload.
 */
public class VideoWorkProgressFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks the back key and outside touches from closing the dialog.
        setCancelable(false);
        // Set in onCreate because the style must be in place before the dialog is built; theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_work_progress, container, false);
    }
}
