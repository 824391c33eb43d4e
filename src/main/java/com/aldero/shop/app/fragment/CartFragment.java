/*
 * Shows the user's shopping cart together with a random pair of hot goods. The user ticks items to
 * see a running total and go on to order confirmation, or in edit mode ticks items to delete them.
 * initView wires up the toolbar, refresh view, select-all box and adapter, then starts a refresh
 * whose listener calls getGoodsCarList, which also reloads the recommendations. shoppingCarList is
 * one list shared with the adapter and refilled in place, and mEditType decides whether a tick
 * sets an item's purchase flag or its delete flag. calculationTotalPrice reruns after every change
 * to keep the select-all box and total in step.
 */
package com.aldero.shop.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.ActShoppingCart;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.activity.order.ActOrderConfirm;
import com.aldero.shop.app.adapter.ShoppingCarAdapter;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnGoodsListChangedListener;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.utils.RandomUntil;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BYFragment {

    /**
     * Takes no arguments; everything the fragment shows is fetched from the server after the view
     * is built.
     */
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    /**
     * These fields are filled by CartFragment_ViewBinding through BYFragment.initView and set back
     * to null when the view is destroyed.
     */
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.rvShopCart)
    RecyclerView rvShopCart;
    @BindView(R.id.refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.cbAllChecked)
    CheckBox cbAllChecked;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.layoutBottom)
    ConstraintLayout layoutBottom;
    @BindView(R.id.tvTotalPriceStr)
    TextView tvTotalPriceStr;
    @BindView(R.id.tvDelGoods)
    TextView tvDelGoods;

    private ShoppingCarAdapter shoppingCarAdapter;
    private List<ShoppingCar> shoppingCarList;

    List<ClassifyGoods> mRecommendGoodsDatas = new ArrayList<>();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The layout must be set here, before initView, because the binding in the parent initView
        // looks its views up in it.
        setContentView(R.layout.fragment_cart);
    }

    @Override
    protected void initView() {
        // Must run first so the annotated view fields are bound before they are used below.
        super.initView();

        toolBar.setTitleText("购物车");
        // The back button is only set up when the cart is hosted by ActShoppingCart.
        if (getActivity() instanceof ActShoppingCart) {
            toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
            toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching mode clears both flags on every item and the select-all box, so ticks
                // made in one mode never carry over into the other.
                mEditType = !mEditType;
                for (ShoppingCar shoppingCar : shoppingCarList) {
                    shoppingCar.setDelChecked(false);
                    shoppingCar.setChecked(false);
                    cbAllChecked.setChecked(false);
                }
                // Edit mode hides the total and the commit button and shows the delete button;
                // leaving edit mode restores them.
                if (mEditType) {

                    toolBar.setTextRight("完成");
                    tvDelGoods.setVisibility(View.VISIBLE);
                    tvTotalPriceStr.setVisibility(View.GONE);
                    tvTotalPrice.setVisibility(View.GONE);
                    btnCommit.setVisibility(View.GONE);
                } else {
                    toolBar.setTextRight("编辑");
                    tvDelGoods.setVisibility(View.GONE);
                    tvTotalPriceStr.setVisibility(View.VISIBLE);
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    btnCommit.setVisibility(View.VISIBLE);
                }
                shoppingCarAdapter.setEditType(mEditType);
                // Recomputes from the just-cleared flags, so the total drops to zero after
                // switching back to shopping mode.
                calculationTotalPrice();
            }

        });
        refreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is used; the cart loads in a single request with no paging.
        refreshView.setPullLoadEnable(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getGoodsCarList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        cbAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so its new value is copied
                // to every item's flag for the current mode.
                for (int i = 0; i < shoppingCarList.size(); i++) {
                        if (mEditType){
                            shoppingCarList.get(i).setDelChecked(cbAllChecked.isChecked());
                        }else {
                            shoppingCarList.get(i).setChecked(cbAllChecked.isChecked());
                        }
                }
                shoppingCarAdapter.notifyDataSetChanged();
                calculationTotalPrice();
            }
        });
        // Created after the listeners above but before any of them can run. The adapter is given
        // this same list object, which is later cleared and refilled rather than replaced.
        shoppingCarList = new ArrayList<>();
        rvShopCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        shoppingCarAdapter = new ShoppingCarAdapter(getActivity(), shoppingCarList, new OnGoodsListChangedListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                // Same mode rule as the select-all box: a tick sets the delete flag in edit mode
                // and the purchase flag otherwise.
                if (mEditType){
                    shoppingCarList.get(position).setDelChecked(isChecked);
                }else {
                    shoppingCarList.get(position).setChecked(isChecked);
                }
                calculationTotalPrice();
                shoppingCarAdapter.notifyItemChanged(position);
            }

            @Override
            public void onNumChanged(int position, int count) {
                // Only the local count changes, and the total is recomputed from it; nothing is
                // sent to the server here.
                shoppingCarList.get(position).setCount(count);
                calculationTotalPrice();
            }

            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The goods id, not the cart entry id, is passed as parameter_one to the detail
                // screen.
                bundle.putInt("parameter_one",shoppingCarList.get(position).getGoodsId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        shoppingCarAdapter.setOnSlidListener(new ShoppingCarAdapter.OnSlidingViewClickListener() {
            @Override
            public void onDeleteBtnCilck(View view, int position) {
                // A swipe delete sends this one entry's cart id and its position; afterwards the
                // list is reloaded rather than edited locally.
                delGoodsCar(String.valueOf(shoppingCarList.get(position).getId()), position);
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        });
        rvShopCart.setAdapter(shoppingCarAdapter);

        // Starts the pull-down refresh, whose onRefresh above calls getGoodsCarList for the first
        // load.
        refreshView.startRefresh();
    }

    /**
     * False means shopping mode and true means edit (delete) mode; it starts out false.
     */
    private boolean mEditType;

    private void getGoodsCarList() {
        // Recommendations are reloaded on every cart refresh, so the random pair can change each
        // time.
        hotGoodsList();
        OkGo.<LzyResponse<List<ShoppingCar>>>get(Urls.PERSON_MY_GOODS_CAR)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<ShoppingCar>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ShoppingCar>>> response) {
                        // The whole list is replaced with the server's data, which drops any ticks
                        // the user made; the select-all box is reset to match.
                        shoppingCarList.clear();
                        shoppingCarList.addAll(response.body().getData());

                        cbAllChecked.setChecked(false);
                        // An empty cart hides the edit toggle and the bottom bar. A non-empty cart
                        // restores the toggle with the text for the current mode.
                        if (shoppingCarList.size() == 0) {
                            toolBar.setTextRightVisible(View.INVISIBLE);
                            layoutBottom.setVisibility(View.GONE);
                        } else {
                            toolBar.setTextRight(mEditType ? "完成" : "编辑");
                            toolBar.setTextRightVisible(View.VISIBLE);
                            layoutBottom.setVisibility(View.VISIBLE);
                        }

                        calculationTotalPrice();
                        shoppingCarAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ShoppingCar>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish can arrive after the view is destroyed, when unbinding has set
                        // refreshView to null, so the refresh is only stopped while the view still
                        // exists.
                        if (refreshView != null){
                            refreshView.stopRefresh();
                        }
                    }
                });
    }

    //猜您喜欢
    public void hotGoodsList() {
        OkGo.<LzyResponse<List<ClassifyGoods>>>get(Urls.HOT_GOODS).tag(this)
                .execute(new DialogCallback<LzyResponse<List<ClassifyGoods>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ClassifyGoods>>> response) {
                        super.onSuccess(response);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                mRecommendGoodsDatas.clear();

                                // With more than two goods, two indices come from
                                // RandomUntil.getNum, and the second is redrawn until it differs
                                // from the first. With one or two goods, all of them are shown.
                                if (response.body().getData().size() > 2) {
                                    int randomIndex = RandomUntil.getNum(response.body().getData().size() - 1);
                                    int randomIndex2 = RandomUntil.getNum(response.body().getData().size() - 1);
                                    while (randomIndex == randomIndex2) {
                                        randomIndex2 = RandomUntil.getNum(response.body().getData().size() - 1);
                                    }
                                    mRecommendGoodsDatas.add(response.body().getData().get(randomIndex));
                                    mRecommendGoodsDatas.add(response.body().getData().get(randomIndex2));
                                } else {
                                    mRecommendGoodsDatas.addAll(response.body().getData());
                                }

                            }
                            // Hands the chosen goods to the adapter. Nothing is passed when the
                            // server returns a null or empty list, so the previous pair stays on
                            // screen.
                            shoppingCarAdapter.refrashGoodsList(mRecommendGoodsDatas);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ClassifyGoods>>> response) {
                        super.onError(response);
                    }
                });
    }

    private void calculationTotalPrice() {
        // In edit mode only the select-all box is updated, from the delete flags; the hidden total
        // is left as it was.
        if (mEditType){
            boolean isAllChecked = true;
            // An empty list leaves select-all unticked rather than counting it as all ticked.
            if (shoppingCarList == null || shoppingCarList.size() == 0) {
                isAllChecked = false;
            } else {
                for (ShoppingCar shoppingCar : shoppingCarList) {
                    if (!shoppingCar.isDelChecked()) {
                        isAllChecked = false;
                        break;
                    }
                }
            }
            cbAllChecked.setChecked(isAllChecked);
        }else {
            double totalPrice = 0;
            boolean isAllChecked = true;
            // The stored user decides which price applies; with no stored user, the ordinary price
            // is used.
            UserInfo info = new UserInfo().readObject();
            if (shoppingCarList == null || shoppingCarList.size() == 0) {
                isAllChecked = false;
            } else {
                for (ShoppingCar shoppingCar : shoppingCarList) {
                    if (shoppingCar.isChecked()) {
                        /*
                         * 如果当前是会员身份，用户的价格为price_vip
                         * 如果当前是普通用户，价格为price
                         */
                        if (info != null && info.getIdentity() != 0) {
                            totalPrice +=  shoppingCar.getPrice_vip() * shoppingCar.getCount();
                        } else {
                            totalPrice +=  shoppingCar.getPrice() * shoppingCar.getCount();
                        }
                    } else {
                        // One unticked item is enough to clear select-all, but the loop keeps
                        // going so that every ticked item is still summed.
                        isAllChecked = false;
                    }
                }
            }

            // Stored prices times counts are summed, then divided by 100 for display. For example,
            // price 1999 with count 2 plus price 500 with count 1 gives 4498, which is shown as "¥
            // 44.98".
            String formatTotalPrice = ConvertUtil.roundByScale(totalPrice/100, 2);
            cbAllChecked.setChecked(isAllChecked);
            tvTotalPrice.setText(String.valueOf("¥ " + formatTotalPrice));
        }

    }

    @OnClick({R.id.btnCommit, R.id.tvDelGoods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit: {
                // Only items ticked for purchase are passed on, and at least one is required
                // before the order screen opens.
                ArrayList<ShoppingCar> chooseList = new ArrayList<>();
                for (ShoppingCar shoppingCar : shoppingCarList) {
                    if (shoppingCar.isChecked()) {
                        chooseList.add(shoppingCar);
                    }
                }
                if (chooseList.size() == 0) {
                    ToastUtils.showShort("请先选择要购买的商品");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("parameter_one", chooseList);
                // Request code 1 is matched in onActivityResult, which reloads the cart when the
                // order screen returns RESULT_OK.
                startActivityForResult(ActOrderConfirm.class, bundle, 1);
                break;
            }
            case R.id.tvDelGoods: {
                StringBuilder builder = new StringBuilder();
                for (ShoppingCar shoppingCar : shoppingCarList) {
                    if (shoppingCar.isDelChecked()) {
                        // Delete-ticked cart ids are joined with ";" and the trailing separator is
                        // then cut off, so ids 3 and 7 give "3;7".
                        builder.append(shoppingCar.getId()).append(";");
                    }
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    ToastUtils.showShort("请先选择要删除的商品");
                    return;
                }
                // -1 marks a bulk delete that has no single adapter position.
                delGoodsCar(builder.toString().substring(0,builder.toString().length() - 1), -1);
                break;
            }
        }
    }

    //删除购物车商品
    private void delGoodsCar(String goodsCarId, final int removePosition) {
        OkGo.<LzyResponse<List<String>>>post(Urls.PERSON_DEL_GOODS_CAR)
                .tag(this)
                .params("ids", goodsCarId)
                .execute(new DialogCallback<LzyResponse<List<String>>>(getActivity(), true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<String>>> response) {
                        // For a single swipe delete the adapter is refreshed at once. In both
                        // cases the list is then reloaded from the server.
                        if (removePosition >= 0) {
                            shoppingCarAdapter.notifyDataSetChanged();
                        }
                        getGoodsCarList();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<String>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Same null check as in getGoodsCarList, because the delete request can
                        // finish after the view is gone.
                        if (refreshView != null){
                            refreshView.stopRefresh();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, so the cart is current whenever the user
        // switches back to it.
        if (!hidden) {
            refreshView.startRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // Reloads the cart after the order screen reports success, so the list matches the
            // server's cart again.
            refreshView.startRefresh();

        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
