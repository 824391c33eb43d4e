/*
 * Binds one section per category. Each section can have a banner image and a category image, and
 * always has a title and a three-column grid of child categories drawn by
 * ClassifyDetailChildAdapter. A tap on a grid cell goes to the listener held here, together with
 * the parent category. A caller sets this with setChildClassifyClickListener and gets both levels
 * in one callback.
 */
package com.aldero.shop.app.adapters.classifyDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;
import com.aldero.shop.app.application.ApplicationUtils;
import com.mivemex.base.entity.GoodCategoryClassify;
import com.mivemex.base.entity.GoodsClassify;

import java.util.List;

public class ClassifyDetailAdapter extends BaseQuickAdapter<GoodsClassify, BaseViewHolder> {
    /**
     * This field is read when a cell is tapped, not when the row is bound, so a listener set after
     * binding still gets clicks. While it is null, taps on child cells do nothing.
     */
    OnChildClassifyClickListener childClassifyClickListener;
    public ClassifyDetailAdapter(@Nullable List<GoodsClassify> data) {
        super(R.layout.item_menu_classify_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsClassify item) {
        ImageView imageViewBanner = (ImageView) helper.getView(R.id.iv_item_classify_detail_icon);
        // The banner card is shown whenever a banner object exists, even when its image URL is
        // empty. In that case Glide clears the view so a recycled row does not keep another
        // section's banner.
        if(item.getGoodsCategoryBanner()!=null) {
            String imgBanner = item.getGoodsCategoryBanner().getImage();
            if(!TextUtils.isEmpty(imgBanner)){
                Glide.with(ApplicationUtils.getContext()).load(imgBanner).into(imageViewBanner);
            }else{
                Glide.with(ApplicationUtils.getContext()).clear(imageViewBanner);
            }
            helper.setGone(R.id.cardBanner,false);
        }else{
            helper.setGone(R.id.cardBanner,true);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.iv_item_classify_detail_name);
        String imgClassify = item.getImage();
        // The category card is shown only when there is an image URL to load into it.
        if(!TextUtils.isEmpty(imgClassify)){
            helper.setGone(R.id.cardClassify,false);
            Glide.with(ApplicationUtils.getContext()).load(imgClassify).into(imageView);
        }else{
            helper.setGone(R.id.cardClassify,true);
        }

        helper.setText(R.id.tvTitleMore, item.getName());

        RecyclerView recyclerView = helper.getView(R.id.rcv_item_classify_detail_childs);
        // The inner grid does not take part in nested scrolling, which leaves scroll gestures to
        // the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setTag(helper.getLayoutPosition());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A new child adapter and layout manager are built on every bind. The grid therefore
        // always shows this row's child list, and the click handler below captures this row's
        // item.
        final ClassifyDetailChildAdapter classifyDetailChildAdapter = new ClassifyDetailChildAdapter(item.getChild());
        classifyDetailChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(childClassifyClickListener!=null){
                    // position is the cell's index in the child adapter, so getItem returns the
                    // child category that was tapped.
                    GoodCategoryClassify categoryClassify = classifyDetailChildAdapter.getItem(position);
                    childClassifyClickListener.onChildClassifyClick(item,categoryClassify);
                }
            }
        });

        recyclerView.setAdapter(classifyDetailChildAdapter);

    }

    public OnChildClassifyClickListener getChildClassifyClickListener() {
        return childClassifyClickListener;
    }

    public void setChildClassifyClickListener(OnChildClassifyClickListener childClassifyClickListener) {
        this.childClassifyClickListener = childClassifyClickListener;
    }

    public interface  OnChildClassifyClickListener{
        void onChildClassifyClick(GoodsClassify goodsClassify, GoodCategoryClassify categoryClassify);
    }
}
