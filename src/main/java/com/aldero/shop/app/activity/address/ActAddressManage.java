/*
 * Shows the user's shipping addresses in a paged, pull-to-refresh list and lets them add, edit,
 * delete or set a default address. initView wires the toolbar, the refresh listener and the
 * adapter callbacks, then loads the first page. getAddressList always requests the page held in
 * the shared pageIndex, which pull-down resets and load-more increments before calling it. Add and
 * edit open ActAddOrEditAddress with request code 1, and a RESULT_OK return reloads from the first
 * page; a successful default change reloads the same way, while a delete only removes the row from
 * the local list.
 */
package com.aldero.shop.app.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.AddressManageAdapter;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.RecycleViewDivider;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActAddressManage extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.btnAddAddress)
    TextView btnAddAddress;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Created once in initView and only changed in place afterwards; the positions passed to the
     * adapter callbacks are used as indices into this list.
     */
    private List<Address> mAddressList;


    private boolean isNeedRefresh = false;//判断当前界面是否要刷新数据
    /**
     * Shared by the refresh listener, the request builder and the response callbacks:
     * getAddressList sends it as "page", and onSuccess reads it again to decide whether to clear
     * the list first.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;//默认页码



    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("管理收货地址");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down goes back to the first page, so onSuccess clears the old rows before
                // adding the new ones.
                pageIndex = Constant.PAGE_INDEX_START;
                getAddressList(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request is sent; onError steps it back if the
                // request fails.
                pageIndex++;
                getAddressList(false);
            }
        });
        mAddressList = new ArrayList<>();
        //分割线
        rvAddress.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 10f,
                getResources().getColor(R.color.color_F3F3F3)));
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        // The edit, delete and default callbacks all take an adapter position and read the address
        // at that index in mAddressList.
        rvAddress.setAdapter(new AddressManageAdapter(this, mAddressList, new AddressManageAdapter.OnAddressStateChangedListener() {
            @Override
            public void onEditAddress(int position) {
                Bundle bundle = new Bundle();
                // The selected Address is passed under "parameter_one" with request code 1, so a
                // successful save comes back through onActivityResult and reloads the list.
                bundle.putSerializable("parameter_one", (Serializable) mAddressList.get(position));
                startActivityForResult(ActAddOrEditAddress.class, bundle, 1);
            }

            @Override
            public void onDelAddress(int position) {
                delGoodsAddress(position);
            }

            @Override
            public void onDefAddress(int position, boolean isDef) {
                // isDef is not used here; every tap sends the set-default request for the address
                // at this position.
                setDefaultAddress(position);
            }
        }));
        // The first load shows the blocking dialog, while the refresh gestures pass false.
        getAddressList(true);
    }

    @OnClick(R.id.btnAddAddress)
    public void onViewClicked() {
        // Uses the same request code 1 as editing, so both kinds of return share the reload in
        // onActivityResult.
        startActivityForResult(new Intent(this, ActAddOrEditAddress.class), 1);
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList(boolean isShowDialog) {
        OkGo.<LzyResponse<List<Address>>>get(Urls.PERSON_GET_USER_GOODS_ADDRESS)
                .tag(this)
                .params("page", String.valueOf(pageIndex))
                .params("size", String.valueOf(Constant.PAGE_SIZE))
                .execute(new DialogCallback<LzyResponse<List<Address>>>(this, isShowDialog) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Address>>> response) {
                        super.onSuccess(response);
                        // Only a first-page response replaces the list; later pages append. For
                        // example, if PAGE_SIZE were 10, page one returning 10 rows keeps
                        // load-more on, and page two returning 4 rows appends them and turns it
                        // off.
                        if (pageIndex == Constant.PAGE_INDEX_START) mAddressList.clear();

                        if (response.body().getData() != null &&
                                response.body().getData().size() > 0) {
                            mAddressList.addAll(response.body().getData());
                            if (null != refreshView) {
                                // Load-more stays enabled only when a full page came back. An
                                // empty or null response skips this block and leaves the flag as
                                // it was.
                                refreshView.setPullLoadEnable(response.body().getData().size() == Constant.PAGE_SIZE);
                            }
                        }
                        rvAddress.getAdapter().notifyDataSetChanged();
                        // Checked after every success, so a first page that comes back empty (the
                        // list was just cleared) shows the empty view.
                        if (null == mAddressList || mAddressList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Address>>> response) {
                        super.onError(response);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; it never goes below the start page.
                        if (pageIndex > Constant.PAGE_INDEX_START) pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so whichever indicator the
                        // gesture started is always stopped.
                        if (null != refreshView) {
                            refreshView.stopRefresh();
                            refreshView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * 删除收货地址
     */
    private void delGoodsAddress(final int position) {
        mParameter.clear();
        // The id is read from the list at the clicked position before the request; on success the
        // row at that same index is removed.
        mParameter.put("id", String.valueOf(mAddressList.get(position).getId()));//地址id
        OkGo.<LzyResponse<String>>post(Urls.PERSON_DEL_GOODS_ADDRESS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        isNeedRefresh = true;
                        // Only the local row is removed; no reload is made, so the other rows keep
                        // their current data.
                        mAddressList.remove(position);
                        rvAddress.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 设置默认收货地址
     */
    private void setDefaultAddress(int position) {
        mParameter.clear();
        mParameter.put("id", String.valueOf(mAddressList.get(position).getId()));//地址id
        OkGo.<LzyResponse<String>>post(Urls.PERSON_SET_DEFAULT_ADDRESS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // Changing the default also changes the other rows, so the whole list is
                        // reloaded from the first page with the dialog shown.
                        pageIndex = Constant.PAGE_INDEX_START;
                        isNeedRefresh = true;
                        getAddressList(true);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.act_address_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add/edit screen (request code 1) triggers a reload
        // from the first page.
        if (resultCode == RESULT_OK && requestCode == 1) {
            pageIndex = Constant.PAGE_INDEX_START;
            isNeedRefresh = true;
            getAddressList(true);
        }
    }
}
