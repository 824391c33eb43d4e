/*
 * Fills a shared list of video types and shows it in a grid. The data comes from the copy saved in
 * shared preferences or, when none is saved, from the VIDEO_TYPE_LIST request. initView finds the
 * views, initData creates the adapter on mVideoTypes, setListener attaches the tap handler, and
 * doBusiness picks the data source. All display goes through showTypes, which refills the list and
 * toggles the empty view.
 */
package com.aldero.shop.app.fragment.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.aldero.shop.app.adapter.ClassifyAdapter;
import com.aldero.shop.app.bean.VideoType;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "分类" tab of the video page: a two-column grid of the video types. Tapping a type opens the
 * feed of that type (VideoDetailActivity, type 1 with the type id).
 */
public class ClassifyFragment extends BYFragment {

    private RecyclerView recyclerView;
    private View empty;

    private ClassifyAdapter mAdapter;
    /**
     * Passed to the adapter and refilled in place by showTypes, so click positions index the same
     * list the grid shows.
     */
    private List<VideoType> mVideoTypes = new ArrayList<>();

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_video_classify);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        empty = mContentView.findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // setListener dereferences mAdapter, so it relies on initData having run first.
        mAdapter = new ClassifyAdapter(getActivity(), R.layout.item_video_classify, mVideoTypes);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped type's id is sent under parameter_one and the constant 1 under
                // parameter_two.
                bundle.putInt("parameter_one", mVideoTypes.get(position).getId());
                bundle.putInt("parameter_two", 1);
                startActivity(VideoDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * The types saved by the main screen are used first; without them they are fetched and saved.
     */
    @Override
    public void doBusiness() {
        List<VideoType> saved = new VideoType().readObject();
        // A saved but empty list counts as missing and is fetched again; a non-empty saved list is
        // used as it is and is never refreshed here.
        if (saved != null && saved.size() > 0) {
            showTypes(saved);
        } else {
            getVideoTypeList();
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    private void showTypes(List<VideoType> types) {
        mVideoTypes.clear();
        // Null clears the grid, which the error path uses to show the empty view.
        if (types != null) {
            mVideoTypes.addAll(types);
        }
        mAdapter.notifyDataSetChanged();
        empty.setVisibility(mVideoTypes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Always goes to the network and ignores any saved list.
     */
    public void getVideoTypeList() {
        OkGo.<LzyResponse<List<VideoType>>>get(Urls.VIDEO_TYPE_LIST)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<VideoType>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VideoType>>> response) {
                        super.onSuccess(response);
                        List<VideoType> types = response.body().getData();
                        // Only a non-empty result is saved, so an empty reply never overwrites an
                        // earlier saved list, although it still clears the grid below.
                        if (types != null && types.size() > 0) {
                            new VideoType().saveObject(types);
                        }
                        showTypes(types);
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VideoType>>> response) {
                        super.onError(response);
                        // On failure the grid is emptied and the empty view shown.
                        showTypes(null);
                    }
                });
    }
}
