/*
 * Shows a bottom sheet whose view setup runs initData, which binds an adapter over the shared
 * mDiscusses list and starts a fetch. The send button checks the text and posts it; a successful
 * post clears the field, hides the keyboard and fetches the whole list again. Both requests fill
 * the one mParameter map and are tagged with this fragment, and dismissing cancels anything still
 * pending before telling the listener.
 */
package com.aldero.shop.app.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.VideoDiscussAdapter;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.bean.VideoDiscuss;
import com.aldero.shop.app.fragment.video.RecommendFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet with the comments of a video (VIDEO_DISCUSS) and an input to add one
 * (ADD_VIDEO_DISCUSS). setVideoDetail must be called before showing it, or it dismisses itself at
 * once. Every close reports onSheetDismiss(OTHER).
 */
public class DiscussSheetWindow extends DialogFragment implements View.OnClickListener {

    private TextView discussNum;
    private ImageView iconClose;
    private RecyclerView recyclerView;
    private TextView empty;
    private EditText content;
    private TextView send;

    private VideoDetail videoDetail;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place and never
     * replaced; a new list would leave the adapter showing the old one.
     */
    private List<VideoDiscuss> mDiscusses = new ArrayList<>();
    private VideoDiscussAdapter mAdapter;
    /**
     * Shared by both requests; each clears it before filling, so the content key of a post is gone
     * before the next fetch builds its own parameters.
     */
    private Map<String, String> mParameter = new HashMap<>();

    private OnDiscussSheetListener mOnDiscussSheetListener;

    public interface OnDiscussSheetListener {
        void onSheetDismiss(RecommendFragment.VIDEO_OPERA opera);
    }

    public void setOnDiscussSheetListener(OnDiscussSheetListener listener) {
        mOnDiscussSheetListener = listener;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, once the dialog's window exists: bottom gravity,
        // full width, the dialog_anim animations and a transparent background so only the inflated
        // layout paints.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_anim);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is inflated so no title bar takes space at the top of the
        // sheet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.bottom_discuss_sheet_window, container, false);
        discussNum = (TextView) dialogView.findViewById(R.id.discuss_num);
        iconClose = (ImageView) dialogView.findViewById(R.id.icon_close);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        empty = (TextView) dialogView.findViewById(R.id.empty);
        content = (EditText) dialogView.findViewById(R.id.content);
        send = (TextView) dialogView.findViewById(R.id.send);
        // initData can dismiss at once when no video was set; the view is still returned with its
        // listeners attached.
        initData();
        iconClose.setOnClickListener(this);
        send.setOnClickListener(this);
        return dialogView;
    }

    protected void initData() {
        if (videoDetail == null) {
            dismiss();
            return;
        }
        // Emptied so a recreated view does not show an earlier video's comments while the fetch is
        // pending.
        mDiscusses.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VideoDiscussAdapter(getActivity(), R.layout.item_video_discuss, mDiscusses);
        recyclerView.setAdapter(mAdapter);
        // Shows a zero count and the empty text right away, before the server answers.
        showDiscusses();
        getVideoDiscuss();
    }

    private void showDiscusses() {
        // The count is the loaded list's size, so 12 loaded comments show 12 ahead of the suffix.
        discussNum.setText(mDiscusses.size() + "条评论");
        empty.setVisibility(mDiscusses.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_close:
                dismiss();
                break;
            case R.id.send:
                String text = content.getText().toString().trim();
                // Text is trimmed first, so input of only spaces is rejected with a toast and no
                // request is sent.
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                addVideoDiscuss(text);
                break;
        }
    }

    public void getVideoDiscuss() {
        mParameter.clear();
        mParameter.put("videoId", String.valueOf(videoDetail.getId()));
        // Tagged with this fragment so onDismiss can cancel the request if the sheet closes first.
        OkGo.<LzyResponse<List<VideoDiscuss>>>get(Urls.VIDEO_DISCUSS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<VideoDiscuss>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoDiscuss>>> response) {
                        super.onSuccess(response);
                        mDiscusses.clear();
                        // A null data field counts as no comments, leaving the list empty and the
                        // empty text shown.
                        if (response.body().getData() != null) {
                            mDiscusses.addAll(response.body().getData());
                        }
                        // discussNum is null only when no view was created, so the list is filled
                        // but nothing is redrawn.
                        if (discussNum != null) {
                            showDiscusses();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoDiscuss>>> response) {
                        super.onError(response);
                    }
                });
    }

    public void addVideoDiscuss(String text) {
        mParameter.clear();
        mParameter.put("videoId", String.valueOf(videoDetail.getId()));
        mParameter.put("content", text);
        OkGo.<LzyResponse>post(Urls.ADD_VIDEO_DISCUSS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse>(getActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("评论成功");
                        // Reloads the whole list after posting instead of inserting the new
                        // comment locally, so count and order come from the server.
                        content.setText("");
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                        }
                        getVideoDiscuss();
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels any request still tagged with this fragment so its callback does not redraw a
        // closed sheet.
        OkGo.getInstance().cancelTag(this);
        if (mOnDiscussSheetListener != null) {
            mOnDiscussSheetListener.onSheetDismiss(RecommendFragment.VIDEO_OPERA.OTHER);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the transaction or from show is printed and swallowed, so a failed
        // show leaves the sheet hidden instead of crashing.
        try {
            // As in PaymentSheetWindow: removing first lets the same instance be shown again.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
