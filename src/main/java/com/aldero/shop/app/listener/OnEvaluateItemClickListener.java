/*
 * Callbacks for an evaluation image list: a tap to add an image, removal at a position, and a
 * failed upload.
 */
package com.aldero.shop.app.listener;

public interface OnEvaluateItemClickListener {

    /**
     * 图片点击
     */
    void onItemTackImg();

    /**
     * 图片取消
     */
    void onItemCancelClicked(int position);

    /**
     * 图片上传失败
     */
    void onImgUploadFail(int position);

}
