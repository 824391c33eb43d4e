/*
 * Shows the user's delivery addresses and returns the one tapped to the caller. initView reads the
 * current address from the "parameter_three" extra, wires the toolbar, pull-to-refresh and list
 * adapter, then loads the list. getAddressList fills the single mAddressList that the adapter was
 * given, so each reload clears and refills it in place. The add button and the "管理" toolbar action
 * both start other screens with request code 1. onActivityResult reloads the list when either of
 * them returns RESULT_OK.
 */
package com.aldero.shop.app.activity.address;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.AddressAdapter;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActAddressList extends BYActivity{

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.btnAddAddress)
    TextView btnAddAddress;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    // 地址列表
    private List<Address> mAddressList;

    // 当前使用的地址
    private Address mCurrentAddress;

    /**
     * 布局文件
     * @return
     */
    @Override
    public int bindLayout() {
        return R.layout.act_address_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Both the intent and its extras are checked, so a missing extra leaves mCurrentAddress
        // null.
        if (null != getIntent() && null != getIntent().getExtras()) {
            mCurrentAddress = (Address) getIntent().getExtras().getSerializable("parameter_three");
        }
        toolBar.setTitleText("选择收货地址");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolBar.setTextRight("管理");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ActAddressList.this, ActAddressManage.class), 1);
            }
        });

        refreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; load-more stays off, so the whole list arrives in one
        // request.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull refresh passes false, so no loading dialog is requested while the pull
                // indicator is showing.
                getAddressList(false);
            }
        });

        // The list is created before the adapter and never replaced, because the adapter is handed
        // this same reference and reads it on notifyDataSetChanged.
        mAddressList = new ArrayList<>();
        rvAddress.setLayoutManager(new LinearLayoutManager(ActAddressList.this));
        rvAddress.setAdapter(new AddressAdapter(this, mAddressList, mCurrentAddress, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent();
                // The tapped address is returned under "parameter_two" with RESULT_OK, and the
                // screen closes.
                intent.putExtra("parameter_two", (Serializable) mAddressList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        }));

        // The first load passes true to ask for the loading dialog.
        getAddressList(true);
    }

    @OnClick(R.id.btnAddAddress)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, ActAddOrEditAddress.class), 1);
    }

    /**
     * 获取地址列表
     * @param showLoading
     */
    private void getAddressList(boolean showLoading) {
        OkGo.<LzyResponse<List<Address>>>get(Urls.PERSON_GET_USER_GOODS_ADDRESS)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Address>>>(this, showLoading) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Address>>> response) {
                        super.onSuccess(response);
                        // Cleared before filling, so a null or empty response shows an empty list
                        // rather than the old entries.
                        mAddressList.clear();
                        if (null != response.body().getData() && response.body().getData().size() > 0) {
                            mAddressList.addAll(response.body().getData());
                        }
                        rvAddress.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Address>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the pull indicator stops in either
                        // case; refreshView is null-checked first.
                        if (null != refreshView) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 1 triggers a reload; leaving the add or manage
        // screen by back press keeps the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getAddressList(true);
            }
        }
    }
}
