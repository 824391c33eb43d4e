/*
 * Binds each shop-page row to one of seven layouts, picked by the integer view type the row
 * reports, and fills it from that row's ShopItem. convert switches on the holder's view type; each
 * branch takes its list from the item, binds a child adapter, banner or title block, and forwards
 * child clicks to the IShopItemListener along with the position and the matching list element. The
 * refresh text in the real-time row calls the View.OnClickListener set through setRefListener.
 * Both listeners are read from their fields at click time, so setting them after a bind still
 * takes effect. Nested RecyclerViews mostly get layout managers and decorations only when they
 * have none, because recycled holders keep their views.
 */
package com.aldero.shop.app.adapters.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.NewsActTitleAdapter;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.application.ApplicationUtils;
import com.aldero.shop.app.ui.activity.my.CouponCenterActivity;
import com.aldero.shop.app.ui.activity.my.MyBalanceActivity;
import com.mivemex.library_tool.tools.DensityUtil;
import com.mivemex.base.entity.ActivityGoodsClassify;
import com.mivemex.base.entity.GoodsClassify;
import com.mivemex.base.entity.NewsActTitle;
import com.mivemex.base.entity.ShopItem;
import com.mivemex.base.entity.ShopItemGoods;
import com.mivemex.base.entity.SpecialActTitle;
import com.mivemex.base.extention.ExtentionsKt;
import com.mivemex.common.util.ClickHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ShopRcvAdapter extends BaseMultiItemQuickAdapter<ShopItem, BaseViewHolder> {

    private static final String TAG = "ShopRcvAdapter";
    /**
     * Called with the refresh TextView of the type 151 row as its argument; while null, taps on
     * that text do nothing.
     */
    View.OnClickListener onRefRealListener;
    /**
     * Holds the title layout of whichever 147 or 151 row was bound most recently; it is read only
     * by the setItemTitle call in that same branch.
     */
    private ConstraintLayout clTitle = null;

    /**
     * Receives clicks from every nested list and from the news banner; each handler checks it for
     * null first.
     */
    IShopItemListener iShopItemListener;

    /**
     * Maps each view type to its layout so that BaseMultiItemQuickAdapter can inflate the right
     * one from the item's type; type 256 gets a banner layout even though convert binds nothing
     * into it.
     */
    public ShopRcvAdapter(List<ShopItem> rcvDatas) {
        super(rcvDatas);

        addItemType(256, R.layout.layout_shop_item_banner);
        addItemType(153, R.layout.layout_shop_item_menu_classify);
        addItemType(152, R.layout.layout_shop_item_news);
        addItemType(151, R.layout.layout_shop_item_realtime);
        addItemType(150, R.layout.layout_shop_item_combination);
        addItemType(149, R.layout.layout_shop_item_special);
        addItemType(147, R.layout.layout_shop_item_handpick_shop);
    }

    public void setIShopItemListener(IShopItemListener listener) {
        this.iShopItemListener = listener;
    }

    public void setRefListener(View.OnClickListener listener) {
        this.onRefRealListener = listener;
    }

    /**
     * Runs on every bind, including when a holder is recycled for a new row, so each branch must
     * either reuse or replace what earlier binds left on the same views.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopItem item) {
        //根据不同的type绑定不同布局的数据

        switch (holder.getItemViewType()) {
            case 147://精选商品
                clTitle = holder.getView(R.id.handpick_item_title_layout);
                setItemTitle(item.getTitle(), item.getIntroduction(), clTitle);
                RecyclerView rcvHandpick = holder.getView(R.id.rcv_handpick_item_content);
                ImageView ivHandPickIcon = holder.getView(R.id.iv_handpick_item_icon);
                TextView tvHandPickRight = holder.findView(R.id.tv_act_real_time_right_info);
                // Hidden in this row; only the real-time row (151) wires this text as a refresh
                // control.
                tvHandPickRight.setVisibility(View.GONE);

                String icon = item.getImage();
                // An empty or null URL skips the load, so the ImageView keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(icon)) {
                    // Crops first and then rounds, so the 4 dp corners, converted to pixels for
                    // the current density, land on the final cropped bounds.
                    Glide.with(ApplicationUtils.getContext()).load(icon).apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(DensityUtil.dip2px(getContext(), 4))
                    )).into(ivHandPickIcon);
                }

                rcvHandpick.setHasFixedSize(true);
                rcvHandpick.setNestedScrollingEnabled(false);
                // A recycled holder keeps its layout manager, so the 2-column grid is created only
                // on the first bind.
                if (rcvHandpick.getLayoutManager() == null) {
                    rcvHandpick.setLayoutManager(new GridLayoutManager(getContext(), 2));
                }

                //封装数据给适配器
                List<ShopItemGoods> handpickGoods = item.getHandpickActGoods();

                // Reuses the GoodsAdapter already attached from an earlier bind and only swaps its
                // data with setList; any other adapter, or none, is replaced by a new one.
                GoodsAdapter handpickAdapter = rcvHandpick.getAdapter() instanceof GoodsAdapter
                        ? (GoodsAdapter) rcvHandpick.getAdapter() : null;
                if (handpickAdapter == null) {
                    handpickAdapter = new GoodsAdapter();
                }
                handpickAdapter.setList(handpickGoods);
                rcvHandpick.setAdapter(handpickAdapter);

                // Registered again on each bind, so the click always indexes the handpickGoods
                // list captured in this bind by the clicked position.
                handpickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (iShopItemListener != null) {
                            iShopItemListener.onItemRecommendGoodsClickListener(position, handpickGoods.get(position));
                        }
                    }
                });
                break;

            //商城模块  头部banner
            case 256:
                // Nothing is bound for the top banner row here; it shows only what its layout
                // holds.
                break;

            //商城模块 活动商城
            case 150: {
                List<ActivityGoodsClassify> homeActs = item.getCombinationActs();
                RecyclerView rcvCombination = holder.getView(R.id.rcv_shop_combination);
                rcvCombination.setHasFixedSize(true);
                rcvCombination.setNestedScrollingEnabled(false);
                if (rcvCombination.getLayoutManager() == null) {
                    //创建4列的网格布局
                    rcvCombination.setLayoutManager(new GridLayoutManager(getContext(), 4));
                }
                // The cast holds because this branch installs a GridLayoutManager whenever the
                // view has none.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) rcvCombination.getLayoutManager();
                //设置每个子项里占几列
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //每个子项占的列数，根据传送数据而定
                        return homeActs.get(position).getPresent();
                    }
                });
                // A new adapter is built on each bind, and the click listener below is tied to
                // that adapter and its homeActs list.
                CombinationAdapter adapter = new CombinationAdapter(R.layout.item_shop_combination_icon, homeActs);
                rcvCombination.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (iShopItemListener != null) {
                            iShopItemListener.onItemActivityClick(position, homeActs.get(position));
                        }
                    }
                });
                break;
            }

            //商城模块 专题商品
            case 149: {
                TextView tvTitle = holder.getView(R.id.tv_item_special_title);
                // An empty title leaves the TextView's earlier text in place; the introduction
                // below follows the same rule.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tvTitle.setText(item.getTitle());
                }

                TextView tvSub = holder.getView(R.id.tv_item_special_name);
                if (!TextUtils.isEmpty(item.getIntroduction())) {
                    tvSub.setText(item.getIntroduction());
                }

                RecyclerView rcvSpecial = holder.getView(R.id.rcv_special_content);
                rcvSpecial.setHasFixedSize(true);
                List<SpecialActTitle> specialActTitles = item.getSpecialActTitles();
                SpecialActTitleAdapter labelAdapter = new SpecialActTitleAdapter(R.layout.item_shop_special_title, specialActTitles);
                // The extension runs only when the view has no layout manager; on later binds,
                // setAdapter attaches the new label adapter to the manager already there.
                if (rcvSpecial.getLayoutManager() == null) {
                    ExtentionsKt.bindToRVWithFlexManager(labelAdapter, rcvSpecial, RecyclerView.HORIZONTAL);
                }
                rcvSpecial.setAdapter(labelAdapter);
                labelAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (iShopItemListener != null) {
                            iShopItemListener.onSpecialLabelClick(position, specialActTitles.get(position));
                        }
                    }
                });
                break;
            }

            //商城模块 最新商品(即时上货)
            case 151: {
                clTitle = holder.getView(R.id.realtime_item_layout);
                setItemTitle(item.getTitle(), item.getIntroduction(), clTitle);
                RecyclerView rcvrealtime = holder.getView(R.id.rcv_realtime_content);
                TextView ref = holder.getView(R.id.tv_act_real_time_right_info);
                // Passes the TextView itself, so the receiver gets the refresh view rather than
                // the row.
                ref.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRefRealListener != null) {
                            onRefRealListener.onClick(ref);
                        }
                    }
                });

                // Added only once; each rebind would otherwise stack another 5f decoration and
                // widen the gaps.
                if (rcvrealtime.getItemDecorationCount() == 0) {
                    rcvrealtime.addItemDecoration(
                            new RecycleViewDecoration(getContext(), RecyclerView.HORIZONTAL, 5f, getContext().getResources().getColor(R.color.color_ffffff)));
                }

                //设置列表
                if (rcvrealtime.getLayoutManager() == null) {
                    rcvrealtime.setLayoutManager(new GridLayoutManager(getContext(), 4));
                }

                //设置数据
                List<ShopItemGoods> realTimeGoods = item.getRealTimeGoods();
                RealTimeAdapter adapter = new RealTimeAdapter(R.layout.item_shop_real_time, realTimeGoods);
                rcvrealtime.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Null entries in realTimeGoods are skipped, so the listener never
                        // receives a null goods item.
                        if (iShopItemListener != null && realTimeGoods.get(position) != null) {
                            iShopItemListener.onItemRealTimeGoodsClick(position, realTimeGoods.get(position));
                        }
                    }
                });

                break;
            }

            //商城模块 新闻动态
            case 152:
                ImageView recharge = holder.getView(R.id.iv_recharge);
                recharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The navigation is not started directly; it is handed to
                        // ClickHelper.loginAction as a Runnable, and the coupon link below works
                        // the same way.
                        ClickHelper.INSTANCE.loginAction(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), MyBalanceActivity.class);
                                getContext().startActivity(intent);
                            }
                        });

                    }
                });
                LinearLayout goCoupon = holder.getView(R.id.ll_coupongo);
                goCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickHelper.INSTANCE.loginAction(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CouponCenterActivity.class);
                                getContext().startActivity(intent);
                            }
                        });

                    }
                });

                Banner banner = holder.getView(R.id.mimi_title_banner);
                List<NewsActTitle> newsDatas = item.getNewsActTitles();
                // A new NewsActTitleAdapter is set on each bind, and the banner click looks up
                // newsDatas by the position it reports.
                banner.setAdapter(new NewsActTitleAdapter(newsDatas));
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if (iShopItemListener != null) {
                            iShopItemListener.onItemBannerNewsTitleClick(position, newsDatas.get(position));
                        }
                    }
                });

                break;

            //商城模块 商品分类
            case 153:
                RecyclerView rcvMenuClassify = holder.getView(R.id.rcv_shop_menu_classify);
                rcvMenuClassify.setHasFixedSize(true);
                //创建5列的网格布局
                rcvMenuClassify.setLayoutManager(new GridLayoutManager(getContext(), 5));
                rcvMenuClassify.setNestedScrollingEnabled(false);

                List<GoodsClassify> ShopMenuClassifies = item.getShopMenus();
                ShopMenuClassifyAdapter shopMenuClassifyAdapter = new ShopMenuClassifyAdapter(R.layout.item_shop_menu_classify,
                        ShopMenuClassifies);
                rcvMenuClassify.setAdapter(shopMenuClassifyAdapter);
                shopMenuClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (iShopItemListener != null) {
                            iShopItemListener.onItemMenuClickListener(position, ShopMenuClassifies.get(position));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fills a shared title block with the title and an optional description. The dot and the
     * description are shown or hidden together, so an empty or null desc, for example "", sets
     * both to GONE and leaves no stray dot. The text is set even when the view is hidden.
     */
    private void setItemTitle(String title, String desc, ConstraintLayout cl) {
        TextView tvTitle = cl.findViewById(R.id.tv_act_real_time_title);
        tvTitle.setText(title);

        View tvDot = cl.findViewById(R.id.tvDot);
        tvDot.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        TextView tvName = cl.findViewById(R.id.tv_act_real_time_name);
        tvName.setText(desc);
        tvName.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

    }
}
