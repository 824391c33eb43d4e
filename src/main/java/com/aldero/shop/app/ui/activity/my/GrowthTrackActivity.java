/*
 * Shows the user's growth-track records in a RecyclerView that has a text header, a placeholder
 * for an empty list and a title-bar icon that opens GrowthOrKdThatActivity. onCreate binds the
 * views, starts a growth-track request and a user-info request through UserModeImpl, and then
 * builds the list. Growth-track results come back through onAllGrowthTracks, which appends them to
 * growthTracks, the same list the adapter wraps. growthTracks must exist before initView gives it
 * to the adapter, which is why initData runs first.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyGrowthTrackAdapter;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.UserModeImpl;
import com.aldero.shop.app.controller.my.interfaces.IGrowthTrackListener;
import com.aldero.shop.app.controller.my.interfaces.IUserListener;
import com.aldero.shop.app.controller.my.mode.UserMode;
import com.mivemex.base.entity.GrowthTrackInfo;
import com.mivemex.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Both listener interfaces are needed because initData passes this activity to both requests. Of
 * the callbacks, only onAllGrowthTracks changes the screen.
 */
public class GrowthTrackActivity extends BaseActivity implements IUserListener, IGrowthTrackListener {


    private ImageView ivGrowthTrackLevelIcon;
    private ProgressBar pbGrowthTrackTackBar;
    private ImageView ivGrowthTrackNextLevelIcon;
    private RecyclerView rcvGrowthTrackDetails;
    /**
     * Shared list: initData creates it, initView hands it to the adapter and onAllGrowthTracks
     * appends to it, so new rows appear without building a new adapter.
     */
    private List<GrowthTrackInfo> growthTracks;
    private MyGrowthTrackAdapter myGrowthTrackAdapter;

    private UserMode userMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_track);
        // Views must be bound first, because initView uses rcvGrowthTrackDetails.
        bindView(getWindow().getDecorView());
        initData();
        initTitle();
        initView();
    }

    private void initData() {
        growthTracks = new ArrayList<>();
        // The constructor takes this activity, and each request call takes the listener that
        // receives that request's result.
        userMode = new UserModeImpl(this);
        userMode.requestGrowthTrack(this);
        userMode.requestGetUserInfo(this);
    }

    private void setViewDataByGrowth(UserInfo responseData) {
        if (responseData != null) {
            pbGrowthTrackTackBar.setMax(responseData.getPresentExp());
            pbGrowthTrackTackBar.setProgress(responseData.getRequireExp());
        }
    }

    private void initTitle() {
        setTitle("成长轨迹");
        setRightIcon(R.drawable.tiwen);
        setRightIcClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrowthOrKdThatActivity.startActivity(mContext, GrowthOrKdThatActivity.type_kd);
            }
        });
    }

    private void initView() {
        rcvGrowthTrackDetails.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets the same RecycleViewDecoration, built with the color_ececec resource.
        rcvGrowthTrackDetails.addItemDecoration(new RecycleViewDecoration(mContext, 0, 1f, mContext.getResources().getColor(R.color.color_ececec)));
        myGrowthTrackAdapter = new MyGrowthTrackAdapter(growthTracks);
        // A TextView built in code serves as the list header. It is attached to the adapter before
        // setAdapter.
        TextView headerView = new TextView(mContext);
        headerView.setText("成长轨迹");
        // The unit is pixels, so the dimension's pixel size is used as is and
        // not scaled a second time as sp.
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.sp_16));
        myGrowthTrackAdapter.addHeaderView(headerView);
        // The placeholder is handed to the adapter, which owns when it is shown. Until
        // onAllGrowthTracks delivers rows, growthTracks holds nothing.
        myGrowthTrackAdapter.setEmptyView(getEmptyDataView());
        rcvGrowthTrackDetails.setAdapter(myGrowthTrackAdapter);

    }

    private View getEmptyDataView() {
        // The RecyclerView is passed as parent with attachToRoot false, so the inflated root gets
        // layout params fitted to that parent while the adapter decides where to add it.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty_layout, rcvGrowthTrackDetails, false);
        ImageView icon = emptyView.findViewById(R.id.iv_empty_icon);
        TextView alertMsg = emptyView.findViewById(R.id.tv_empty_alertMsg);
        alertMsg.setText("暂无记录");

        // Glide is bound to the application context, so this image load is not tied to this
        // activity's lifecycle.
        Glide.with(ApplicationUtils.getContext())
                .load(R.drawable.zanwuheimingdan)
                .into(icon);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("刷新数据");
            }
        });
        return emptyView;
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void onUpdateUserInfoSuccess() {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onAllGrowthTracks(List<GrowthTrackInfo> responseData) {
        // A null or empty response leaves the list unchanged. A non-empty one is appended, not
        // swapped in: 3 rows delivered after an earlier 3 gives 6.
        if (responseData != null && responseData.size() > 0) {
            growthTracks.addAll(responseData);
            myGrowthTrackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The views are looked up once from the window's decor view, after setContentView has inflated
     * the layout.
     */
    private void bindView(View decorView) {
        ivGrowthTrackLevelIcon = decorView.findViewById(R.id.iv_growth_track_level_icon);
        pbGrowthTrackTackBar = decorView.findViewById(R.id.pb_growth_track_tack_bar);
        ivGrowthTrackNextLevelIcon = decorView.findViewById(R.id.iv_growth_track_next_level_icon);
        rcvGrowthTrackDetails = decorView.findViewById(R.id.rcv_growth_track_details);
    }
}
