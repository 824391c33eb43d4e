/*
 * Lists goods categories in a single column and opens GoodsListActivity for the tapped category. A
 * list may arrive through the launching intent and is shown at once. doBusiness then requests the
 * list from the server. A non-empty reply replaces the shown list in place, while an empty or null
 * reply leaves the current list in view.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.v2.BaseQuickAdapter;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.GoodsTypeAdapter;
import com.aldero.shop.app.bean.GoodsClassify;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.view.RecycleViewDivider;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeActivity extends BYActivity
    implements BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.tool_bar) ToolBarView toolBar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.empty_view) LinearLayout emptyView;

  /**
   * The reference is replaced only in initParam. The reply handler changes the list in place so
   * the adapter, which receives this list in initData, keeps showing it.
   */
  private List<GoodsClassify> mDatas = new ArrayList<>();
  private GoodsTypeAdapter mGoodsTypeAdapter;

  @Override public void initParam(Intent intent) {
      List<GoodsClassify> passed = intent.getParcelableArrayListExtra("parameter_one");
      // Without the extra, the empty list stays and the empty view shows until the request
      // answers.
      if (passed != null) {
        mDatas = passed;
      }
  }

  @Override public void initView() {
    super.initView();
    toolBar.setTitleText("分类");
    toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 1.0f,
            getResources().getColor(R.color.color_e8e8e8)));
  }

  @Override public void initData() {
    super.initData();

    mGoodsTypeAdapter = new GoodsTypeAdapter(this, mDatas);
    mGoodsTypeAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(mGoodsTypeAdapter);

    // The empty view is first decided from the list passed in. The request's reply updates it.
    if(mDatas == null || mDatas.size() == 0){
      emptyView.setVisibility(View.VISIBLE);
    }else{
      emptyView.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void doBusiness() {
    goodsTypeList();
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
    return R.layout.activity_goods_type;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      Intent intent = new Intent(this,GoodsListActivity.class);
      // Sends the category id under the key that GoodsListActivity reads in initParam as its
      // typeId.
      intent.putExtra("parameter_one",mDatas.get(position).getId());
      startActivity(intent);
  }

  /**
   * 商品分类列表
   */
  public void goodsTypeList() {
    // The shared parameter map is cleared so keys from earlier requests are not sent along.
    mParameter.clear();
    mParameter.put("type",String.valueOf(2));
    OkGo.<LzyResponse<List<GoodsClassify>>>get(Urls.GOODS_TYPE_LIST)
        .tag(this)
        .params(mParameter)
        .execute(new DialogCallback<LzyResponse<List<GoodsClassify>>>(this) {
          @Override public void onSuccess(Response<LzyResponse<List<GoodsClassify>>> response) {
            super.onSuccess(response);
            // Only a non-empty reply replaces the list, so an empty reply keeps whatever list the
            // intent supplied.
            if(response.body().getData() != null && response.body().getData().size() > 0){
                mDatas.clear();
                mDatas.addAll(response.body().getData());
            }
            mGoodsTypeAdapter.notifyDataSetChanged();
            // Recomputed after every successful reply, so an intent list that was shown stays
            // visible unless the list is truly empty.
            emptyView.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.INVISIBLE);
          }

          @Override public void onFinish() {
            super.onFinish();
          }

          // On error the list and the empty view stay as they were.
          @Override public void onError(Response<LzyResponse<List<GoodsClassify>>> response) {
          }
        });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills toolBar, recyclerView and emptyView, which initView and initData use.
    ButterKnife.bind(this);
  }
}
