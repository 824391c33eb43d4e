/*
 * A dialog fragment that inflates a layout holding a three-column grid of six fixed amounts plus
 * submit and cancel buttons. A grid tap stores the position in mSelect and tells the adapter to
 * highlight it; submit reads mAmounts at mSelect. setVideoDetail must come before show, because
 * onCreateView checks it. On submit the listener gets OnVideoRewardSheet first, then
 * onSheetDismiss from onDismiss.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.VideoRewardAdapter;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.fragment.video.RecommendFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet for rewarding a video with coins ("小蝌蚪"): pick an amount, then "打赏" reports the
 * video and the amount and closes the sheet. Every close reports onSheetDismiss(OTHER).
 */
public class VideoRewardSheetWindow extends DialogFragment implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The strings are passed unchanged as the money argument; list positions match grid positions.
     */
    private final List<String> mAmounts = new ArrayList<>(Arrays.asList("1", "5", "10", "20", "50", "100"));
    /**
     * Index into mAmounts; 0 selects "1".
     */
    private int mSelect = 0;
    private VideoRewardAdapter mAdapter;
    /**
     * Passed to the listener unchanged on submit.
     */
    private VideoDetail videoDetail;

    private OnVideoRewardSheetWindowListener mOnVideoRewardSheetWindowListener;

    public interface OnVideoRewardSheetWindowListener {
        void OnVideoRewardSheet(VideoDetail videoDetail, String money);

        void onSheetDismiss(RecommendFragment.VIDEO_OPERA opera);
    }

    public void setOnVideoRewardSheetWindowListener(OnVideoRewardSheetWindowListener listener) {
        mOnVideoRewardSheetWindowListener = listener;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The enter and exit animations come from the dialog_anim style.
        window.setWindowAnimations(R.style.dialog_anim);
        // A transparent background lets the inflated layout draw its own bottom panel.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.bottom_video_reward_sheet_window, container, false);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        Button submit = (Button) dialogView.findViewById(R.id.submit);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        // Without a video there is nothing to reward, so the sheet closes at once.
        if (videoDetail == null) {
            dismiss();
        }
        // Reset each time the view is built, so a sheet shown again starts at the first amount.
        mSelect = 0;
        // Three columns put the six amounts in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A new adapter is built over the same amount list each time the view is created.
        mAdapter = new VideoRewardAdapter(getActivity(), R.layout.item_video_reward, mAmounts);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return dialogView;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A grid position is also a list index: tapping the third cell selects "10".
        mSelect = position;
        mAdapter.setSelectItem(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by id.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                if (mOnVideoRewardSheetWindowListener != null) {
                    // With mSelect at 4 this sends "50"; if nothing was tapped it sends "1".
                    mOnVideoRewardSheetWindowListener.OnVideoRewardSheet(videoDetail, mAmounts.get(mSelect));
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close (submit, cancel or back key), after the super call has done the
        // fragment's own close handling.
        super.onDismiss(dialog);
        if (mOnVideoRewardSheetWindowListener != null) {
            mOnVideoRewardSheetWindowListener.onSheetDismiss(RecommendFragment.VIDEO_OPERA.OTHER);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // As in PaymentSheetWindow: removing first lets the same instance be shown again.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
