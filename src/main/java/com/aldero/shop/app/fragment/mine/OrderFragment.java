/*
 * Shows one tab of the user's orders, with paged loading and actions on each order. onCreate maps
 * the "position" argument to an OrderType. initData sets up the refresh view, its empty view and
 * an OrderAdapter whose callbacks lead into the request methods, and doBusiness starts the first
 * refresh. getOrderList shares pageIndex with the refresh and load-more callbacks: refresh resets
 * it, load-more increments it, and a failed load-more steps it back. The action requests post the
 * row's order number, then either edit orderInfoList locally or reload the whole list.
 */
package com.aldero.shop.app.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.mine.ActMyOrderDetails;
import com.aldero.shop.app.activity.mine.ActMyOrderLogistics;
import com.aldero.shop.app.adapter.OrderAdapter;
import com.aldero.shop.app.bean.OrderInfo;
import com.aldero.shop.app.bean.OrderType;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.fragment.BYFragment;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Constant;
import com.aldero.shop.app.view.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的订单
 * @Package com.aldero.shop.app.fragment.mine
 */
public class OrderFragment extends BYFragment {

    /**
     * Set once in onCreate from the tab position. It selects the status filter, the adapter's mode
     * and the request code used when opening the details screen.
     */
    private OrderType orderType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;

    private List<OrderInfo> orderInfoList;
    /**
     * Page number of the most recent list request. It starts at Constant.PAGE_INDEX_START and
     * changes only through the refresh, load-more and error paths of getOrderList.
     */
    private int pageIndex = Constant.PAGE_INDEX_START;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Positions 0 to 4 map to ALL, UN_PAY, UN_SEND, UN_COLLECT and COMPLETE; any other
        // position leaves orderType null. Arguments must be present, because getArguments() is
        // used without a null check.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        if (position == 0) {
            orderType = OrderType.ALL;
        } else if (position == 1) {
            orderType = OrderType.UN_PAY;
        } else if (position == 2) {
            orderType = OrderType.UN_SEND;
        } else if (position == 3) {
            orderType = OrderType.UN_COLLECT;
        } else if (position == 4) {
            orderType = OrderType.COMPLETE;
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.layout_only_list);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // The empty layout is put into the refresh view once and customised here, then kept hidden
        // until a successful load finds no orders.
        refreshView.setEmptyView(R.layout.layout_empty_view);
        View emptyView = refreshView.getEmptyView();
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvEmptyNotice = (TextView) emptyView.findViewById(R.id.tvEmptyNotice);
        imgEmpty.setBackgroundResource(R.mipmap.ic_order_empty);
        tvEmptyNotice.setText("亲，您在嫌弃我吗？告诉我您是不是在嫌弃我" +
                "\n只看不领我回家。");
        refreshView.enableEmptyView(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always restarts from the first page. onSuccess clears the list only
                // when the page is the first one.
                pageIndex = Constant.PAGE_INDEX_START;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more advances the page before requesting it, and onError undoes the step if
                // that request fails, so the next load-more retries the same page. Example: from
                // PAGE_INDEX_START + 1, a failed load-more goes to +2 and back to +1.
                pageIndex++;
                getOrderList();
            }
        });
        orderInfoList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, 15, getResources().getColor(R.color.color_e8e8e8)));
        // The adapter callbacks pass positions that index orderInfoList directly, so they must
        // match the list the adapter was built with.
        recyclerView.setAdapter(new OrderAdapter(getActivity(), orderType, orderInfoList, new OrderAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("parameter_one", (Serializable) orderInfoList.get(position));
                // Request codes 0 to 3 match the tab position. Completed orders open details
                // without a result, so returning from them never refreshes this list.
                if (orderType == OrderType.ALL) {
                    startActivityForResult(ActMyOrderDetails.class, bundle, 0);
                } else if (orderType == OrderType.UN_PAY) {
                    startActivityForResult(ActMyOrderDetails.class, bundle, 1);
                } else if (orderType == OrderType.UN_SEND) {
                    startActivityForResult(ActMyOrderDetails.class, bundle, 2);
                } else if (orderType == OrderType.UN_COLLECT) {
                    startActivityForResult(ActMyOrderDetails.class, bundle, 3);
                } else {
                    startActivity(ActMyOrderDetails.class, bundle);
                }
            }

            @Override
            public void onLookLogistics(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("parameter_one", orderInfoList.get(position).getOrderNo());
                bundle.putString("parameter_two", orderInfoList.get(position).getImage());
                startActivity(ActMyOrderLogistics.class, bundle);
            }

            @Override
            public void onConfirm(int position) {
                getEndOrder(position);
            }

            @Override
            public void onPay(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("parameter_one", (Serializable) orderInfoList.get(position));
                // Paying opens the details screen with request code 1, so a RESULT_OK return
                // reloads this tab.
                startActivityForResult(ActMyOrderDetails.class, bundle, 1);
            }

            @Override
            public void onDel(int position) {
                removeOrder(position);
            }

            @Override
            public void onCancel(int position) {
                getDelOrder(position);
            }

            @Override
            public void onApplyAfterSale(int position) {
                applyAfterSale(position);
            }
        }));
    }

    @Override
    public void doBusiness() {
        pageIndex = Constant.PAGE_INDEX_START;
        // startRefresh goes through the same listener as a pull-down, so the first page load
        // follows the refresh path.
        refreshView.startRefresh();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        mParameter.clear();
        // ALL sends no status filter; every other type sends its own code from getOrderType.
        if (orderType != OrderType.ALL) {
            mParameter.put("status", String.valueOf(orderType.getOrderType()));
        }
        mParameter.put("page", String.valueOf(pageIndex));
        // Copied because pageIndex is shared and may change before the callbacks run, for example
        // if a refresh resets it while a load-more is still running. onFinish uses this copy to
        // stop the matching spinner.
        final int requestPageIndex = pageIndex;
        mParameter.put("size", String.valueOf(Constant.PAGE_SIZE));
        OkGo.<LzyResponse<List<OrderInfo>>>get(Urls.PERSON_ORDER_LIST)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<OrderInfo>>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<OrderInfo>>> response) {
                        super.onSuccess(response);
                        if (pageIndex == Constant.PAGE_INDEX_START) {
                            orderInfoList.clear();
                        }
                        // A short page marks loading as complete, so load-more stops. Example: a
                        // page of exactly PAGE_SIZE items keeps load-more open, while a page with
                        // fewer items, or none, ends it.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            orderInfoList.addAll(response.body().getData());
                            if (refreshView != null) {
                                refreshView.setLoadComplete(response.body().getData().size() < Constant.PAGE_SIZE);
                            }
                        } else {
                            if (refreshView != null) {
                                refreshView.setLoadComplete(true);
                            }
                        }
                        if (refreshView != null) {
                            // The empty view is chosen from the whole accumulated list, not from
                            // the last page, so an empty later page still leaves the earlier
                            // orders shown.
                            if (orderInfoList.size() == 0) {
                                refreshView.enableEmptyView(true);
                            } else {
                                refreshView.enableEmptyView(false);
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<OrderInfo>>> response) {
                        super.onError(response);
                        // only a failed load-more steps the page back
                        if (pageIndex > Constant.PAGE_INDEX_START) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // unbind sets refreshView to null, so callbacks that arrive late skip the
                        // view.
                        if (refreshView != null) {
                            if (requestPageIndex == Constant.PAGE_INDEX_START) {
                                refreshView.stopRefresh();
                            } else {
                                refreshView.stopLoadMore();
                            }
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    private void getDelOrder(final int position) {
        mParameter.clear();
        mParameter.put("orderNo", orderInfoList.get(position).getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_DEL_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(getActivity(), true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("已取消");
                        // The order number is read again by position when the response arrives,
                        // and the first entry with that number is removed.
                        String orderNo = orderInfoList.get(position).getOrderNo();
                        for (OrderInfo orderInfo : orderInfoList) {
                            if (orderInfo.getOrderNo().equals(orderNo)) {
                                orderInfoList.remove(orderInfo);
                                // The loop stops right after remove, because continuing a for-each
                                // over the list after a structural change would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // When the response is null, no toast is shown.
                        if (response != null) {
                            ToastUtils.showShort(response.message());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 删除订单
     */
    private void removeOrder(final int position) {
        mParameter.clear();
        mParameter.put("orderNo", orderInfoList.get(position).getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_REMOVE_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(getActivity(), true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort("删除成功");
                        String orderNo = orderInfoList.get(position).getOrderNo();
                        for (OrderInfo orderInfo : orderInfoList) {
                            if (orderInfo.getOrderNo().equals(orderNo)) {
                                orderInfoList.remove(orderInfo);
                                break;
                            }
                        }
                        // Removal follows the same order-number match as cancelling, but only the
                        // row at position is animated out instead of redrawing the whole list.
                        recyclerView.getAdapter().notifyItemRemoved(position);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (response != null) {
                            ToastUtils.showShort(response.message());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 申请售后
     */
    private void applyAfterSale(final int position) {
        mParameter.clear();
        mParameter.put("orderNo", orderInfoList.get(position).getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_APPLY_AFTER_SALE)
                .tag(this)
                .params(mParameter)

                .execute(new DialogCallback<LzyResponse<String>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // On success the row's status is set to 6 locally and only that row is
                        // redrawn; the list is not reloaded.
                        orderInfoList.get(position).setStatus(6);
                        recyclerView.getAdapter().notifyItemChanged(position);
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
     * 确认收货
     */
    private void getEndOrder(int position) {
        mParameter.clear();
        mParameter.put("orderNo", orderInfoList.get(position).getOrderNo());
        OkGo.<LzyResponse<String>>post(Urls.ORDER_END_ORDER)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(getActivity(), true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        // Confirming receipt reloads the list from the first page instead of
                        // editing the row.
                        refreshView.startRefresh();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (response != null) {
                            ToastUtils.showShort(response.message());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            refreshView.startRefresh();
        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
