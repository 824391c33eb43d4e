/*
 * Shows the user's blacklist in a swipe-menu list and lets each entry be deleted or removed from
 * the blacklist. onCreate binds the list view and installs the menu creator and click listener.
 * Then initData creates the shared userBlacks list and asks UserBlackModeImpl for all entries, and
 * initView hands that same list to the adapter. Results arrive through the IUserBlackListener
 * callbacks, which change userBlacks and refresh the adapter. A menu tap records the row in
 * selectPosition before sending a request, and the delete and cancel success callbacks remove that
 * recorded row.
 */
package com.aldero.shop.app.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyBlackListAdapter;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.UserBlackModeImpl;
import com.aldero.shop.app.controller.my.interfaces.IUserBlackListener;
import com.aldero.shop.app.controller.my.mode.UserBlackMode;
import com.mivemex.base.entity.UserBlack;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：黑名单
 */
public class BlackListActivity extends BaseActivity implements IUserBlackListener {
    private SwipeRecyclerView rcvBlackList;
    private MyBlackListAdapter adapter;
    //适配器==数据源
    private List<UserBlack> userBlacks;
    /**
     * Index of the row whose swipe menu was last tapped. The success callbacks remove this index,
     * so it has to still point at the same row when the matching response arrives.
     */
    private int selectPosition;
    private UserBlackMode userBlackMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        bindView(getWindow().getDecorView());
        //2.设置右侧侧滑按钮
        rcvBlackList.setSwipeMenuCreator(swipeMenuCreator);
        rcvBlackList.setOnItemMenuClickListener(mMenuItemClickListener);
        //3.业务：
        setTitle("黑名单");
        initData();
        initView();
    }

    /**
     * The list is created only if absent, so the adapter built in initView and the callbacks below
     * work on one instance.
     */
    private void initData() {
        if (userBlacks==null){
            userBlacks=new ArrayList<>();
        }
        userBlackMode=new UserBlackModeImpl(this);
        userBlackMode.requestAllBlackList(this);
    }

    private void initView() {
        rcvBlackList.setLayoutManager(new LinearLayoutManager(mContext));
        rcvBlackList.addItemDecoration(new RecycleViewDecoration(mContext, 0, 10, mContext.getResources().getColor(R.color.res_colorPrimary)));
        adapter = new MyBlackListAdapter(userBlacks);
        adapter.setEmptyView(getEmptyDataView());
        rcvBlackList.setAdapter(adapter);
    }

    /**
     * Items are added in order, which puts the delete item at menu position 0 and the
     * remove-from-blacklist item at position 1. This matches the checks in mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_60);
            int width2 = getResources().getDimensionPixelSize(R.dimen.dp_80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(BlackListActivity.this)
                    .setBackground(R.color.color_e83a10)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

            SwipeMenuItem removeItem = new SwipeMenuItem(BlackListActivity.this)
                    .setBackground(R.color.color_c3c3c5)
                    .setText("解除黑名单")
                    .setTextColor(Color.WHITE)
                    .setWidth(width2)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(removeItem);// 添加菜单到右侧。

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // This is recorded before the direction check, so any menu tap overwrites it, even one
            // that sends no request.
            selectPosition=adapterPosition;
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
               UserBlack black = userBlacks.get(adapterPosition);
                // Position 0 sends a delete request and 1 a cancel request. Any other position
                // sends nothing but is still logged.
                if (menuPosition == 0) {
                    userBlackMode.requestDeleteBlack(black.getId(),BlackListActivity.this);
                }
               else if (menuPosition == 1) {
                    userBlackMode.requestCancelBlack(black.getId(),BlackListActivity.this);
                }
              LogUtils.d("list第" + adapterPosition + "; 右侧菜单第" + menuPosition);

            }
        }
    };

    /**
     * 绑定资源空布局
     */
    private View getEmptyDataView() {
        View notDataView = getLayoutInflater().inflate(R.layout.item_empty_layout, rcvBlackList, false);
        ImageView iv_empty_icon=notDataView.findViewById(R.id.iv_empty_icon);
        TextView tv_empty_alertMsg=notDataView.findViewById(R.id.tv_empty_alertMsg);
        tv_empty_alertMsg.setText("暂无黑名单");
        Glide.with(ApplicationUtils.getContext()).load(R.drawable.zanwuheimingdan).into(iv_empty_icon);
        // Tapping the empty view only writes a log line; it does not request the list again.
        notDataView.setOnClickListener(new View.OnClickListener() {//设置监听
            @Override
            public void onClick(View v) {
                LogUtils.d("刷新数据");
            }
        });
        return notDataView;
    }

    private void bindView(View mContentView) {
        rcvBlackList = mContentView.findViewById(R.id.rcv_black_list);

    }

    /**
     * Adding to the blacklist has no effect on this screen.
     */
    @Override
    public void addBlackUserSuccess() {

    }

    @Override
    public void onBlackInfoSuccess(List<UserBlack> infos) {
        // Entries are appended rather than replacing the current rows, so a repeated call adds
        // them again alongside those already shown.
        if (userBlacks!=null){
        userBlacks.addAll(infos);
        adapter.notifyDataSetChanged();}
    }

    @Override
    public void onDeleteBlackUserSuccess() {
        // The size check keeps remove from running on an empty list. The row removed is whichever
        // index selectPosition last recorded.
        if (userBlacks!=null&&userBlacks.size()>0){
            userBlacks.remove(selectPosition);
            adapter.notifyDataSetChanged();}
    }

    @Override
    public void onCancelBlackSuccess() {
        // This follows the same rule as a delete: on success the recorded row leaves the list.
        if (userBlacks!=null&&userBlacks.size()>0){
            userBlacks.remove(selectPosition);
            adapter.notifyDataSetChanged();}
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
