/*
 * Lists either the accounts the user follows or the user's fans, depending on an int extra passed
 * by startActivity. onCreate reads that type, sets the title, creates the list and sends the
 * matching request through UserFollowAndFansMode, then builds an adapter over the same list. A tap
 * on a row's bind button cancels a follow in follow mode, or follows back a fan who is not already
 * mutual. selectPosition links a tap to the later onCancelFollow or onAddFollow callback, which
 * edits that row.
 */
package com.aldero.shop.app.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyFollowAdapter;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.UserFollowAndFansImpl;
import com.aldero.shop.app.controller.my.interfaces.IFollowAndFansListener;
import com.aldero.shop.app.controller.my.mode.UserFollowAndFansMode;
import com.mivemex.base.entity.Follow;

import java.util.ArrayList;
import java.util.List;

public class MyFollowAndFanActivity extends BaseActivity implements IFollowAndFansListener {


    /**
     * Intent extra key shared by startActivity and onCreate.
     */
    private static final String TYPE_PARAMS = "type";
    /**
     * The two valid values for type. Any other value gets the fans title, sends no list request,
     * and sets the adapter to fan mode.
     */
    public static final int ACTIVITY_FANS = 152;
    public static final int ACTIVITY_FOLLOW = 153;

    private RecyclerView rcvConnect;
    private SwipeRefreshLayout swipeRefresh;
    MyFollowAdapter followAdapter;
    private int type = 0;
    private List<Follow> follows;
    UserFollowAndFansMode userFollowMode;

    /**
     * Index of the last tapped row. The success callbacks read it, so it assumes the list has not
     * changed between the tap and the reply.
     */
    private int selectPosition;

    /**
     * Entry point other screens use, passing ACTIVITY_FOLLOW or ACTIVITY_FANS as type.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MyFollowAndFanActivity.class);
        intent.putExtra(TYPE_PARAMS, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow_fans);
        bindView(getWindow().getDecorView());

        // If the extra is missing, the screen falls back to follow mode.
        type = getIntent().getIntExtra(TYPE_PARAMS, ACTIVITY_FOLLOW);
        String titleName = type == ACTIVITY_FOLLOW ? "我的关注" : "我的粉丝";
        setTitle(titleName);

        initData();
        initView();
    }

    private void initData() {
        follows = new ArrayList<>();

        userFollowMode = new UserFollowAndFansImpl(this);
        if (type == ACTIVITY_FOLLOW) {
            userFollowMode.requestAllFollow(this);
        } else if (type == ACTIVITY_FANS) {
            userFollowMode.requestAllFans(this);
        }
    }


    private void initView() {
        rcvConnect.setLayoutManager(new LinearLayoutManager(mContext));
        rcvConnect.addItemDecoration(new RecycleViewDecoration(mContext, 0, 1,
                mContext.getResources().getColor(R.color.color_ebebeb)));

        // The boolean tells the adapter whether rows are followed accounts (true) or fans (false).
        followAdapter = new MyFollowAdapter(follows, type == ACTIVITY_FOLLOW);
        // Only taps on the tv_follow_item_bind child reach the listener below. Taps elsewhere in
        // the row do nothing.
        followAdapter.addChildClickViewIds(R.id.tv_follow_item_bind);
        followAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d(view.toString() + "----" + position);

                selectPosition = position;
                // Position indexes into follows directly, because it is the same list the adapter
                // displays.
                Follow selectFollow = follows.get(selectPosition);
                if (type == ACTIVITY_FOLLOW) {
                    userFollowMode.requestCancelFollow(selectFollow.getId(), MyFollowAndFanActivity.this);
                } else {
                    // Tapping a fan who is already mutual (isTogether true) sends nothing.
                    if (!selectFollow.isTogether()) {
                        userFollowMode.requestAddFollow(selectFollow.getId(), MyFollowAndFanActivity.this);
                    }
                }
            }
        });

        // BaseQuickAdapter shows this view in place of rows while the list is empty.
        followAdapter.setEmptyView(getEmptyDataView());

        rcvConnect.setAdapter(followAdapter);
    }


    /**
     * Builds the empty-list placeholder, choosing the icon and the text by type. Tapping it only
     * writes a log line.
     */
    private View getEmptyDataView() {
        // Inflating against rcvConnect with attachToRoot false gives the view its layout params
        // without adding it to the list.
        View emptyView = getLayoutInflater().inflate(R.layout.item_empty_layout, rcvConnect, false);
        ImageView ivEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        TextView tvEmptyAlertMsg = (TextView) emptyView.findViewById(R.id.tv_empty_alertMsg);

        String type_str = this.type == ACTIVITY_FOLLOW ? "关注" : "粉丝";
        Glide.with(ApplicationUtils.getContext())
                .load(this.type == ACTIVITY_FOLLOW ? R.drawable.zanwuguanzhu : R.drawable.zanwufensi)
                .into(ivEmptyIcon);
        tvEmptyAlertMsg.setText("暂无" + type_str + "用户");

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("刷新数据");
            }
        });
        return emptyView;
    }

    @Override
    public void onAllFollowAndFansResult(List<Follow> follows) {
        // The parameter shadows the field, so this.follows refers to the adapter's list. It is
        // cleared and refilled in place.
        if (this.follows != null) {
            this.follows.clear();
        }
        this.follows.addAll(follows);
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddFollow() {
        // Marking the row as mutual means a second tap on the same fan sends no further request.
        follows.get(selectPosition).setTogether(true);
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelFollow() {
        // In follow mode, a cancelled follow removes the row. If this removes the last row, the
        // empty view appears.
        follows.remove(selectPosition);
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String idMsg) {
        ToastUtils.showShort(idMsg);
    }

    /**
     * Must run after setContentView, since it searches the decor view.
     */
    private void bindView(View view) {
        rcvConnect = (RecyclerView) view.findViewById(R.id.rcv_connect);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }
}
