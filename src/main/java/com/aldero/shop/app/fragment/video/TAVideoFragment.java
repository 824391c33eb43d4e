/*
 * Loads one user's videos page by page into a shared list shown in a grid, using the fragment
 * arguments read in onCreate. doBusiness goes through refresh, which resets to the first page,
 * while the scroll listener advances pageIndex for a load-more; both paths call getUserVideo.
 * isLoading and hasMore gate the load-more trigger. Each successful response is matched against
 * the page it asked for before its data may change the list. A tap hands the loaded list and the
 * tapped position to VideoDetailActivity.
 */
package com.aldero.shop.app.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.aldero.shop.app.adapter.UserVideoAdapter;
import com.aldero.shop.app.bean.DragEvent;
import com.aldero.shop.app.bean.RefreshEvent;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of another user's page: a three-column grid of that user's videos of one type (0 normal,
 * 1 goods endorsement). The host's drag header refreshes it through refresh(); every finished load
 * posts RefreshEvent(false) so the host ends its refresh, and scrolling posts DragEvent so the
 * header can only be dragged while the grid is at its top.
 */
public class TAVideoFragment extends BYFragment {

    private RecyclerView recyclerView;
    private View emptyView;

    private UserVideoAdapter mAdapter;
    /**
     * Declared as ArrayList because the click handler passes it whole as a parcelable list extra;
     * it is also the adapter's list and is refilled in place.
     */
    private ArrayList<VideoDetail> mVideoDetails = new ArrayList<>();
    private int mType;
    private String mUserId;
    /**
     * Next page to request: reset by refresh, advanced by the scroll listener, stepped back on
     * failure.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;
    /**
     * True from the start of a request until its onFinish, and blocks further load-more triggers
     * in that time.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back short, which stops load-more until a later full page sets it
     * again.
     */
    private boolean hasMore = true;

    /**
     * Arguments, unlike constructor fields, are restored when the system recreates the fragment;
     * onCreate reads them back.
     */
    public static TAVideoFragment newInstance(int type, String userId) {
        TAVideoFragment fragment = new TAVideoFragment();
        Bundle args = new Bundle();
        args.putInt("parameter_one", type);
        args.putString("parameter_two", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The type defaults to 0 when the argument is missing.
            mType = getArguments().getInt("parameter_one", 0);
            mUserId = getArguments().getString("parameter_two");
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_ta_video);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.empty_view);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new UserVideoAdapter(getActivity(), R.layout.item_user_video, mVideoDetails);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Tapping a video plays the whole list in the feed, starting at the tapped one.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("parameter_one", position);
                intent.putExtra("parameter_two", 2);
                // Only the pages loaded so far are passed, so the feed starts at the same index
                // the grid shows.
                intent.putParcelableArrayListExtra("parameter_three", (ArrayList<? extends Parcelable>) mVideoDetails);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Posts true while the grid cannot scroll further up, that is, while it is at its
                // top, and false otherwise; this fires on every scroll step.
                EventBus.getDefault().post(new DragEvent(!recyclerView.canScrollVertically(-1)));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page loads when scrolling settles at the bottom of the grid.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && hasMore && !isLoading) {
                    // Advanced before the request. The guards above keep repeated idle events at
                    // the bottom from firing duplicate requests while one is in flight or after
                    // the last page.
                    pageIndex++;
                    getUserVideo();
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        refresh();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Reloads the first page. Before the view exists there is nothing to fill, so it does nothing;
     * the first load then happens in doBusiness.
     */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        // This does not check isLoading, so a refresh can overlap a load-more; the page check in
        // onSuccess drops the older reply.
        pageIndex = Constant.PAGE_INDEX_START;
        getUserVideo();
    }

    private void getUserVideo() {
        isLoading = true;
        // Captured for the stale check: if page 3 is in flight when refresh() resets pageIndex to
        // the start page, its reply finds page != pageIndex and is ignored.
        final int page = pageIndex;
        mParameter.clear();
        mParameter.put("type", String.valueOf(mType));
        mParameter.put("id", String.valueOf(mUserId));
        mParameter.put("page", String.valueOf(pageIndex));
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<VideoDetail>>>get(Urls.PERSON_GET_USER_VIDEO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<VideoDetail>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoDetail>>> response) {
                        super.onSuccess(response);
                        if (page != pageIndex) {
                            return;
                        }
                        // The first page replaces the list; later pages append to it.
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            mVideoDetails.clear();
                        }
                        // A null body or null data adds nothing and, through the check below, also
                        // ends paging.
                        List<VideoDetail> data = response.body() == null ? null : response.body().getData();
                        if (data != null) {
                            mVideoDetails.addAll(data);
                        }
                        // A page shorter than PAGE_SIZE is the last one.
                        hasMore = data != null && data.size() >= Constant.PAGE_SIZE;
                        // Under the page-size rule above, a full page keeps hasMore true, so a
                        // last page that is exactly full costs one more request, which returns
                        // nothing and then clears it.
                        mAdapter.notifyDataSetChanged();
                        if (emptyView != null) {
                            // Shown only when no videos are loaded at all.
                            emptyView.setVisibility(mVideoDetails.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoDetail>>> response) {
                        // Steps back so the next load asks for the same page again.
                        if (pageIndex > Constant.PAGE_INDEX_START) {
                            // Only pages after the first are stepped back, and hasMore is left as
                            // it was.
                            pageIndex--;
                        }
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Reset in onFinish so it is cleared after failures as well as successes.
                        isLoading = false;
                        EventBus.getDefault().post(new RefreshEvent(false));
                    }
                });
    }
}
