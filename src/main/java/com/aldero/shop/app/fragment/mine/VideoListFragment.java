/*
 * Lists the user's videos of one type in a two-column grid with pull-to-refresh paging, and lets
 * the user mark videos and delete them. newInstance stores the type under "parameter_one" and
 * onCreate reads it back. initView wires the refresh listener and adapter and starts the first
 * refresh. Each refresh or load-more calls getUserVideo, which fills mVideoDetailList (shared with
 * the adapter) and tells the host through ToolEditShow whether videos exist. setCurrentTypeIsEdit
 * switches the adapter to selection mode and shows the delete button. onViewClicked collects the
 * checked ids and asks for confirmation, then delVideo posts them and drops them from the local
 * list on success.
 */
package com.aldero.shop.app.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.aldero.shop.app.adapter.MyVideoAdapter;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ixralio.by.dialog.ShowDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BYFragment {
    @BindView(R.id.btnDel)
    TextView btnDel;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private MyVideoAdapter mCouponAdapter;
    /**
     * Created in initView and shared by reference with the adapter; it is only changed in place,
     * so adapter notifications cover every change.
     */
    private List<VideoDetail> mVideoDetailList;
    /**
     * Becomes -1 if the arguments lack "parameter_one" and stays 0 if there are no arguments at
     * all; it is passed to the adapter and sent as the request type.
     */
    private int mCurrentVideoType;
    /**
     * Refresh resets this page, load-more raises it before the request, and a failure lowers it by
     * one, never below the start page.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;
    /**
     * Loaded in initView; its id is sent with every list request, so getUserVideo depends on
     * initView having run.
     */
    private UserInfo mUserInfo;

    /**
     * The host is told show(videoType, 1) when a page with videos arrives and show(videoType, 0)
     * when the first page comes back empty.
     */
    public interface ToolEditShow {
        void show(int videoType, int status);
    }

    ToolEditShow toolEditShow;

    public void setToolEditShow(ToolEditShow toolEditShow) {
        this.toolEditShow = toolEditShow;
    }

    /**
     * Only valid after initView and view binding, since mCouponAdapter and btnDel are null before
     * then.
     */
    public void setCurrentTypeIsEdit(boolean isEdit) {
        mCouponAdapter.setCurrentTypeIsEdit(isEdit);
        btnDel.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * The type stored here becomes mCurrentVideoType in onCreate.
     */
    public static VideoListFragment newInstance(int type) {

        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("parameter_one", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCurrentVideoType = getArguments().getInt("parameter_one", -1);
        }
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.frag_video_list);
    }

    @Override
    protected void initView() {
        super.initView();
        mUserInfo = new UserInfo().readObject();
        // 刷新事件
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageIndex = Constant.PAGE_INDEX_START;
                getUserVideo();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageIndex++;
                getUserVideo();
            }
        });
        // Two columns; the adapter is given the same list that later requests fill.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mVideoDetailList = new ArrayList<>();
        mCouponAdapter = new MyVideoAdapter(getActivity(), mCurrentVideoType, mVideoDetailList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // In edit mode a tap flips the item's checked flag, which onViewClicked reads
                // later; otherwise it opens the detail screen at the tapped position.
                if (mCouponAdapter.isCurrentTypeIsEdit()) {
                    mVideoDetailList.get(position).setChecked(!mVideoDetailList.get(position).isChecked());
                    mCouponAdapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                    intent.putExtra("parameter_one", position);
                    intent.putExtra("parameter_two", 2);
                    // The cast holds because mVideoDetailList is the ArrayList created above; the
                    // whole list goes along with the tapped index so the detail screen can move
                    // between videos.
                    intent.putParcelableArrayListExtra("parameter_three", (ArrayList<? extends Parcelable>) mVideoDetailList);
                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(mCouponAdapter);

        // The first load starts here rather than in doBusiness, which does nothing.
        refreshView.startRefresh();
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void doBusiness() {
    }

    @OnClick(R.id.btnDel)
    public void onViewClicked() {
        // Checked ids are joined with a trailing comma, e.g. ids 5 and 9 give "5,9,"; the confirm
        // handler cuts the last character to send "5,9".
        StringBuilder sb = new StringBuilder();
        for (VideoDetail videoDetail : mVideoDetailList) {
            if (videoDetail.isChecked()) {
                sb.append(videoDetail.getId());
                sb.append(",");
            }
        }
        // With nothing checked the builder is empty, so a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(sb.toString())) {
            ToastUtils.showShort("请选择要删除的视频");
            return;
        }
        ShowDialog showDialog = new ShowDialog(getContext());
        showDialog.showIosAlertDialog("提示", "是否确认删除该视频", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 去掉末尾的逗号
                delVideo(sb.toString().trim().substring(0, sb.toString().trim().length() - 1));
            }
        }, this);
    }

    /**
     * 获取用户视频
     */
    private void getUserVideo() {
        // mParameter is shared with delVideo, so it is cleared before this request's four entries
        // are added.
        mParameter.clear();
        mParameter.put("type", String.valueOf(mCurrentVideoType));
        mParameter.put("id", String.valueOf(mUserInfo.getId()));
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo
                .<LzyResponse<List<VideoDetail>>>get(Urls.PERSON_GET_USER_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<VideoDetail>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onSuccess(response);
                        // Only the first page replaces the list; later pages are appended after
                        // it.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mVideoDetailList.clear();
                        }
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // Loading ends once a page returns fewer than PAGE_SIZE rows, e.g. 3
                            // rows with a page size of 10.
                            refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            mVideoDetailList.addAll(response.body().getData());
                            mCouponAdapter.notifyDataSetChanged();
                            if (toolEditShow != null) {
                                toolEditShow.show(mCurrentVideoType, 1);
                            }
                        } else {
                            if (refreshView != null) {
                                refreshView.setLoadComplete(true);
                            }
                            // Status 0 is reported only for an empty first page; an empty later
                            // page leaves the host's last state unchanged.
                            if (pageIndex == Constant.PAGE_INDEX_START && toolEditShow != null) {
                                toolEditShow.show(mCurrentVideoType, 0);
                            }
                        }

                        // INVISIBLE hides the empty view but keeps its layout space.
                        if (mVideoDetailList == null || mVideoDetailList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoDetail>>> response) {
                        // Example: load-more raises page 2 to 3 and fails, so the page goes back
                        // to 2; a failed refresh stays on the start page.
                        if (pageIndex > Constant.PAGE_INDEX_START) pageIndex--;
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The binding's unbind sets refreshView to null, so a late response skips
                        // these calls.
                        if (null != refreshView) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * 删除视频
     */
    private void delVideo(final String videoIds) {
        mParameter.clear();
        mParameter.put("videoIds", videoIds);
        OkGo
                .<LzyResponse<List<Address>>>post(Urls.VIDEO_DEL_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<Address>>>(getActivity(), true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Address>>> response) {
                        super.onSuccess(response);
                        remoreVideoFromList(videoIds);
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Address>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Each id removes at most one matching video. The break leaves the for-each right after the
     * removal, which keeps the iterator from failing on a list changed under it. Ids that match no
     * video are ignored.
     */
    private void remoreVideoFromList(String videoIds) {
        String[] ids = videoIds.split(",");
        if (ids.length > 0) {
            for (String id : ids) {
                for (VideoDetail v : mVideoDetailList) {
                    if (Integer.valueOf(id) == v.getId()) {
                        mVideoDetailList.remove(v);
                        break;
                    }
                }
            }
        }
        // Called once after all removals, so the grid is redrawn a single time.
        mCouponAdapter.notifyDataSetChanged();
    }
}
