/*
 * Shows evaluation photos as a grid of at most nine tiles, where the sentinel string cameraIcon
 * marks the add-photo tile. getDefItemCount appends that sentinel to the list while fewer than
 * nine entries exist, and convert then draws it as a camera icon without a delete button.
 */
package com.aldero.shop.app.adapters.order;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldero.shop.app.R;

import java.util.List;

public class EvaluatePhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Sentinel entry for the add-photo tile; any list element equal to it is drawn as the camera
     * icon.
     */
    public final String cameraIcon = "camera_local";

    public List<String> datas;

    public EvaluatePhotosAdapter(@Nullable List<String> data) {
        super(R.layout.item_evalute_photo_layout, data);
        this.datas = data;
    }


    @Override
    protected int getDefItemCount() {
        // With 3 photos the sentinel is appended once, so the count becomes 4; with exactly 9
        // entries nothing is added.
        if (datas.size() < 9){
            if (!checkDataCreateIcon()){
                datas.add(cameraIcon);
            }
            return super.getDefItemCount();
        } else if (datas.size() > 9){
            // More than nine entries are cut to nine visible tiles.
            return 9;
        }
        return super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_evaluate_photo_item_img);
        if (item.equals(cameraIcon)){
            helper.setGone(R.id.ivUploadPicDel,true);
        } else {
            helper.setGone(R.id.ivUploadPicDel,false);
        }
        // Empty entries load nothing.
        if (!TextUtils.isEmpty(item)) {
            if (!item.equals(cameraIcon)) {
                Glide.with(getContext()).load(item).into(image);
            } else {
                Glide.with(getContext()).load(R.drawable.evaluate_xuiangji).into(image);
            }
        }
    }

    /**
     * Linear scan that keeps getDefItemCount from appending a second sentinel on repeated count
     * calls.
     */
    private boolean checkDataCreateIcon(){
        for (String str :datas){
            if (str.equals(cameraIcon)){
                return true;
            }
        }
        return false;
    }
}
