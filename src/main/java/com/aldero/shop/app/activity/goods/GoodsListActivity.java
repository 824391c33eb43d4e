/*
 * Shows the goods of one category in a two-column grid, with sort toggles for sales and price and
 * a filter sheet for brand and price range. The category id comes from the launching intent, and
 * doBusiness then requests both the goods list and the brand list. Every sort or filter change
 * rewrites the shared fields mType, brand, minMoney and maxMoney, then calls goodsTypeList, which
 * builds the request from those fields. Brand names fetched from the server go to the bottom
 * sheet, which reports the choice back through onBottomSheetClick and reports its closing through
 * onBottomSheetClose. Tapping a grid item opens the detail screen for that item's id.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.GoodsListAdapter;
import com.aldero.shop.app.bean.ClassifyGoods;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.ConvertUtil;
import com.aldero.shop.app.view.GridDivider;
import com.aldero.shop.app.widget.GoodsTypeSheetWindow;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own listener for the bottom sheet, the three check boxes and grid item taps.
 */
public class GoodsListActivity extends BYActivity implements GoodsTypeSheetWindow.OnGoodsTypeBottomSheetListener,
    CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.tool_bar) ToolBarView toolBar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.sale) CheckBox sale;
  @BindView(R.id.price) CheckBox price;
  @BindView(R.id.filter) CheckBox filter;
  @BindView(R.id.empty_view) LinearLayout emptyView;

  /**
   * Handed to the adapter in initData. It is cleared and refilled in place so the adapter keeps
   * showing the same list object.
   */
  private List<ClassifyGoods> mDatas = new ArrayList<>();
  /**
   * Brand names split from the server's text. While this is empty, checking the filter box fetches
   * brands before showing the sheet.
   */
  private List<String> mGoodsBrandDatas = new ArrayList<>();
  private GoodsListAdapter mGoodsListAdapter;
  private GoodsTypeSheetWindow mGoodsTypeSheetWindow;
  /**
   * 分类ID
   */
  private int mTypeId;
  /**
   * 排序类型 0:默认 1、2:销量 3、4:价格
   */
  private int mType = 0;
  /**
   * Filter values from the bottom sheet. minMoney and maxMoney hold the entered amounts multiplied
   * by 100, or the empty value as it was entered.
   */
  private String brand;
  private String minMoney;
  private String maxMoney;

  @Override public void initParam(Intent intent) {
    // Defaults to 0 when the extra is absent. The id is sent as typeId in both requests.
    mTypeId = intent.getIntExtra("parameter_one", 0);
  }

  @Override public void initView() {
    super.initView();
    toolBar.setTitleText("分类列表");
    toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.addItemDecoration(new GridDivider(this, 20,
            getResources().getColor(R.color.white)));
  }

  @Override public void initData() {
    super.initData();

    mGoodsListAdapter = new GoodsListAdapter(this, mDatas, false);
    mGoodsListAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(mGoodsListAdapter);

    // Created once and reused for every show and dismiss.
    mGoodsTypeSheetWindow = new GoodsTypeSheetWindow();
    mGoodsTypeSheetWindow.setOnGoodsTypeBottomSheetListener(this);
  }

  @Override public void setListener() {
    super.setListener();
    sale.setOnCheckedChangeListener(this);
    price.setOnCheckedChangeListener(this);
    filter.setOnCheckedChangeListener(this);
  }

  @Override public void doBusiness() {
    goodsTypeList();
    // With false, brands are loaded without opening the sheet, so a later filter tap can show it
    // at once.
    getGoodsBrand(false);
  }

  @OnClick({ R.id.tool_left }) @Override public void widgetClick(View v) {
    switch (v.getId()){
      case R.id.tool_left:
        finish();
        break;
      default:
    }
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_goods_list;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // position indexes mDatas directly, which matches the grid because the adapter was given
      // this same list.
      Bundle bundle = new Bundle();
      bundle.putInt("parameter_one", mDatas.get(position).getId());
      startActivity(GoodsDetailActivity.class,bundle);
  }

  /**
   * Checking a sort box picks one direction and unchecking it picks the other. For example,
   * checking sale sets mType to 1, and unchecking it sets 2. Checking price afterwards sets 3, so
   * only one sort is ever sent.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()){
      case R.id.sale:
        if (isChecked){
          mType = 1;
        }else{
          mType = 2;
        }
        goodsTypeList();
        break;
      case R.id.price:
        if (isChecked){
          mType = 3;
        }else{
          mType = 4;
        }
        goodsTypeList();
        break;
      // The filter box works as an open and close switch for the sheet.
      case R.id.filter:
        if (isChecked){

          Log.e("----------->", "-----mGoodsBrandDatas--------->" + mGoodsBrandDatas.size());
          // With no brands loaded yet, the sheet is opened from the brand request's success
          // handler instead, once the names have arrived.
          if (mGoodsBrandDatas == null || mGoodsBrandDatas.size() == 0){
            getGoodsBrand(true);
          }else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mGoodsTypeSheetWindow.show(transaction, "type");
          }
        }else{
          // onBottomSheetClose unchecks the box, which also leads here.
          mGoodsTypeSheetWindow.dismiss();
        }
        break;
      default:
    }
  }

  /**
   * 商品分类列表
   */
  public void goodsTypeList() {
    // mParameter is shared with other requests. Clearing it first drops leftover keys, such as a
    // brand that has since been deselected.
    mParameter.clear();
    mParameter.put("typeId",String.valueOf(mTypeId));
    // 0 is the default order and is not sent.
    if(mType != 0){
        mParameter.put("type",String.valueOf(mType));
    }
    // Each filter is sent only when it is non-empty.
    if(!StringUtils.isEmpty(brand)){
        mParameter.put("brand",brand);
    }
    if(!StringUtils.isEmpty(minMoney)){
      mParameter.put("minMoney",minMoney);
    }
    if(!StringUtils.isEmpty(maxMoney)){
        mParameter.put("maxMoney",maxMoney);
    }
    OkGo.<LzyResponse<List<ClassifyGoods>>>get(Urls.GOODS_TYPE_DETAIL)
        .tag(this)
        .params(mParameter)
        .execute(new DialogCallback<LzyResponse<List<ClassifyGoods>>>(this) {
          @Override public void onSuccess(Response<LzyResponse<List<ClassifyGoods>>> response) {
            super.onSuccess(response);
            // Cleared before the reply is checked, so an empty reply also empties the grid.
            mDatas.clear();
            if(response.body().getData() == null || response.body().getData().size() <= 0){
              emptyView.setVisibility(View.VISIBLE);
            }else{
              mDatas.addAll(response.body().getData());
            }
            mGoodsListAdapter.notifyDataSetChanged();
            // Decided from mDatas after the refresh. A non-empty result hides the empty view that
            // an earlier empty result had shown.
            if(mDatas == null || mDatas.size() == 0){
              emptyView.setVisibility(View.VISIBLE);
            }else{
              emptyView.setVisibility(View.INVISIBLE);
            }
          }

          @Override public void onError(Response<LzyResponse<List<ClassifyGoods>>> response) {
            super.onError(response);
          }
        });
  }


  /**
   * 商品品牌
   */
  public void getGoodsBrand(final boolean isShowDialog) {
    // Sends only typeId. This also wipes sort and filter keys from the shared map, and
    // goodsTypeList rebuilds them on its next call.
    mParameter.clear();
    mParameter.put("typeId",String.valueOf(mTypeId));
    OkGo.<LzyResponse<JsonObject>>get(Urls.GOODS_BRAND)
            .tag(this)
            .params(mParameter)
            .execute(new DialogCallback<LzyResponse<JsonObject>>(this,isShowDialog) {
              @Override public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                super.onSuccess(response);
                JsonObject object = response.body().getData();
                if(object != null && object.size() > 0){
                    String brands = object.get("brand").getAsString();
                    // A non-empty value replaces the brand list. For example "A;B" gives
                    // two entries, and a single name without ';' gives one entry.
                    if(!StringUtils.isEmpty(brands)){
                      List<String> data = Arrays.asList(brands.split(";"));
                      mGoodsBrandDatas.clear();
                      mGoodsBrandDatas.addAll(data);
                      mGoodsTypeSheetWindow.setGoodsBrandDatas(mGoodsBrandDatas);
                    }
                }
                // Only the fetch started from the filter box opens the sheet, and it does so even
                // when the reply carried no brands.
                if(isShowDialog){
                  FragmentManager fragmentManager = getSupportFragmentManager();
                  FragmentTransaction transaction = fragmentManager.beginTransaction();
                  transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                  mGoodsTypeSheetWindow.show(transaction, "type");
                }
              }

              @Override public void onError(Response<LzyResponse<JsonObject>> response) {
                super.onError(response);
              }
            });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onBottomSheetClick(String brand,String min,String max){
      // Called by the sheet with the chosen brand and price range.
      this.brand = brand;
      if(!StringUtils.isEmpty(min)){
        // Amounts are multiplied by 100 before they are sent; for example, an entry of 25 becomes
        // "2500". Empty entries skip this step and are stored as they came, so goodsTypeList omits
        // them.
        min = String.valueOf(ConvertUtil.convertToInt(min,0) * 100);
      }
      if(!StringUtils.isEmpty(max)){
        max = String.valueOf(ConvertUtil.convertToInt(max,0) * 100);
      }
      this.minMoney = min;
      this.maxMoney = max;
      // The box shows the chosen brand, or its default label when none is chosen.
      if(StringUtils.isEmpty(brand)){
        filter.setText("筛选");
      }else{
        filter.setText(brand);
      }
      goodsTypeList();
  }

  @Override
  public void onBottomSheetClose(){
      // Unchecking fires onCheckedChanged for the filter box, whose unchecked branch dismisses the
      // sheet.
      filter.setChecked(false);
  }
}
