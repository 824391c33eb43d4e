/*
 * Lets the user rate a purchased item with a star score, text and optional photos, then posts the
 * review and closes. Each photo picked from the camera or the album comes back in
 * onActivityResult, is appended to filePathList and uploaded right away. The upload callbacks
 * write the returned URL or a failure flag onto that same object, and the adapter shows its state.
 * A failed photo can be retried from a sheet, and removing one shifts the list. On submit, the
 * URLs of uploaded photos are joined with semicolons and sent with the score, the text, and the
 * goods id and order number from the intent's GoodsInOrder.
 */
package com.aldero.shop.app.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.OrderEvaluateImageAdapter;
import com.aldero.shop.app.bean.GoodsInOrder;
import com.aldero.shop.app.bean.UploadFile;
import com.aldero.shop.app.bean.UploadFilePath;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnEvaluateItemClickListener;
import com.aldero.shop.app.utils.PictureSelectorUitil;
import com.aldero.shop.app.widget.ToolBarView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ixralio.by.dialog.BottomSheetDialog;
import com.ixralio.by.dialog.modle.SheetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class ActMyOrderEvaluate extends BYActivity {

    /*返回*/
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tvEvaluateContent)
    EditText tvEvaluateContent; /*评价内容*/
    @BindView(R.id.refresh_view_img)
    RecyclerView refreshViewImg; /*上传图片*/
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;/*提交评价*/
    /**
     * Shows the whole-star score, rewritten by the rating bar listener.
     */
    @BindView(R.id.tvRating)
    TextView tvRating; /*多少分*/
    private OrderEvaluateImageAdapter mOrderEvaluateImageAdapter;
    /**
     * Upload state for each picked image. Its order matches adapter positions, and upload
     * callbacks look their item up again by identity.
     */
    private List<UploadFilePath> filePathList = new ArrayList<>();
    /**
     * Read from the intent's parameter_one extra; submit takes the goods id and order number from
     * it.
     */
    private GoodsInOrder goodsInOrder;

    @Override
    public int bindLayout() {
        return R.layout.act_my_order_evaluate;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle extras = getIntent().getExtras();
        // With no extras, goodsInOrder stays null.
        if (extras != null) {
            goodsInOrder = (GoodsInOrder) extras.getSerializable("parameter_one");
        }
        //返回
        toolBar.setTitleText("评价");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //上传图片列表
        refreshViewImg.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is given filePathList itself, so every change to the list must be followed
        // by a notify call on this adapter.
        mOrderEvaluateImageAdapter = new OrderEvaluateImageAdapter(this, filePathList, new OnEvaluateItemClickListener() {
            @Override
            public void onItemCancelClicked(int position) {
                // Removing an item shifts later items down one index. Uploads still in flight
                // therefore look their item up again before writing a result.
                filePathList.remove(position);
                OkGo.getInstance().cancelTag(this);
                mOrderEvaluateImageAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onItemTackImg() {
                // Position 0 means the camera and 1 the album; getPermission switches on these
                // same numbers.
                List<SheetItem> list = new ArrayList<>();
                list.add(new SheetItem(0, "拍照", SheetItem.SheetItemColor.Blue));
                list.add(new SheetItem(1, "相册", SheetItem.SheetItemColor.Blue));
                new BottomSheetDialog(ActMyOrderEvaluate.this).builder().setCancelable(true)
                        .addSheetItems(list).setCanceledOnTouchOutside(true)
                        .setOnBottomSheetItemClickListener(new BottomSheetDialog.OnBottomSheetItemClickListener() {
                            @Override
                            public void onSheetItemClick(SheetItem sheetItem) {
                                getPermission(sheetItem.getPosition());
                            }
                        }).show();
            }

            @Override
            public void onImgUploadFail(int position) {
                List<SheetItem> list = new ArrayList<>();
                list.add(new SheetItem(0, "重新上传", SheetItem.SheetItemColor.Blue));
                new BottomSheetDialog(ActMyOrderEvaluate.this).builder().setCancelable(true)
                        .addSheetItems(list).setCanceledOnTouchOutside(true)
                        .setOnBottomSheetItemClickListener(new BottomSheetDialog.OnBottomSheetItemClickListener() {
                            @Override
                            public void onSheetItemClick(SheetItem sheetItem) {
                                // A retry reuses the compressed file already on disk, and if that
                                // file is gone the tap does nothing. Both flags are reset first so
                                // the item shows as uploading again before the new request starts.
                                File compressFile = new File(filePathList.get(position).getFilePath());
                                if (compressFile.exists() && compressFile.isFile()) {
                                    filePathList.get(position).setUploadCompletion(false);
                                    filePathList.get(position).setUploadFail(false);
                                    mOrderEvaluateImageAdapter.notifyItemChanged(position);
                                    uploadFile(compressFile, position);
                                }
                            }
                        }).show();
            }
        });
        refreshViewImg.setAdapter(mOrderEvaluateImageAdapter);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is cut to a whole number, so 3.5 stars shows as 3 分.
                tvRating.setText(String.valueOf(((int) ratingBar.getRating()) + " 分"));
            }
        });
    }

    /**
     * 申请权限
     */
    private void getPermission(int mPicSelectPosition) {
        // All three permissions must be granted; on denial nothing happens and no picker opens.
        new RTPermission.Builder()
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .start(this, new OnPermissionResultListener() {
                    @Override
                    public void onAllGranted(String[] strings) {
                        // Any other position opens nothing.
                        switch (mPicSelectPosition) {
                            case 0:
                                PictureSelectorUitil.openCameraSelectors(ActMyOrderEvaluate.this);
                                break;
                            case 1:
                                PictureSelectorUitil.photoAlbumOnePic(ActMyOrderEvaluate.this);
                                break;
                        }
                    }

                    @Override
                    public void onDeined(String[] strings) {

                    }
                });
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClicked() {
        // Checks run in order: a score of 0 is rejected first, then text that is empty after
        // trimming; only then are photos considered.
        int grade = (int) ratingBar.getRating();/*评价得分*/
        String content = tvEvaluateContent.getText().toString().trim();/*评价内容*/
        if (grade <= 0) {
            ToastUtils.showShort("请选择评价分数");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评价内容");
        } else if (filePathList == null || filePathList.size() <= 0) {
            // With no photos, the images field is sent as an empty string.
            discussGoods(content, grade, "", goodsInOrder.getGoodsId(), goodsInOrder.getOrderNo());
        } else {
            String images;
            StringBuilder stringBuilder = new StringBuilder();
            // Photos with no URL, whether still uploading or failed, are skipped, so submitting
            // early leaves them out. For URLs a, none and b, the builder holds a;b; and the
            // trailing separator is cut to give a;b.
            for (UploadFilePath filePath : filePathList) {
                if (!TextUtils.isEmpty(filePath.getFileUrl())) {
                    stringBuilder.append(filePath.getFileUrl());
                    stringBuilder.append(";");
                }
            }
            // 没有上传成功的图片时不截取末尾分号
            images = stringBuilder.length() > 0
                    ? stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) : "";
            discussGoods(content, grade, images, goodsInOrder.getGoodsId(), goodsInOrder.getOrderNo());
        }
    }

    /**
     * 评价商品
     */
    private void discussGoods(String content, int grade, String images, int goodsId, String orderNo) {
        // mParameter is shared by both requests in this class, so it is cleared before filling to
        // keep the upload's bath key out of this post.
        mParameter.clear();
        mParameter.put("content", content);
        mParameter.put("grade", String.valueOf(grade));
        mParameter.put("images", images);
        mParameter.put("goodsId", String.valueOf(goodsId));
        mParameter.put("orderNo", orderNo);
        // Tagged with the activity, the same tag the uploads use.
        OkGo.<LzyResponse<String>>post(Urls.GOODS_DISCUSS_GOODS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        ToastUtils.showShort("评价成功");
                        // On success the screen closes; errors are left to DialogCallback's own
                        // handling.
                        finish();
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
     * 上传图片
     */
    private void uploadFile(File filePath, final int uploadFilePosition) {
        // The item object is captured now rather than the position, because the position goes
        // stale if an earlier photo is removed while this upload runs.
        final UploadFilePath uploadItem = filePathList.get(uploadFilePosition);
        mParameter.clear();
        // The file is sent under the key file together with the bath field; the map is cleared
        // first because the review post fills the same map.
        mParameter.put("bath", "goods");
        OkGo.<LzyResponse<UploadFile>>post(Urls.USER_UPLOAD_FILE)
                .tag(this)
                .params("file", filePath)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<UploadFile>>(ActMyOrderEvaluate.this, false) {

                    @Override
                    public void onSuccess(Response<LzyResponse<UploadFile>> response) {
                        // The item is looked up again since the list may have shifted. If it was
                        // removed, the result is dropped.
                        int index = indexOfItem(uploadItem);
                        if (index >= 0) {
                            // Marked complete and not failed, so the adapter shows a finished
                            // thumbnail and submit includes this URL.
                            uploadItem.setFileUrl(response.body().getData().getFileUrl());
                            uploadItem.setUploadCompletion(true);
                            uploadItem.setUploadFail(false);
                            mOrderEvaluateImageAdapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UploadFile>> response) {
                        super.onError(response);
                        int index = indexOfItem(uploadItem);
                        if (index >= 0) {
                            // Failure sets both flags true and leaves the URL unset, so submit
                            // skips this photo; a retry from onImgUploadFail sets both flags back
                            // to false before uploading again.
                            uploadItem.setUploadFail(true);
                            uploadItem.setUploadCompletion(true);
                            mOrderEvaluateImageAdapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    /**
     * Compares by reference, not equals, so it finds the exact object an upload captured; returns
     * -1 once that object has been removed.
     */
    private int indexOfItem(UploadFilePath item) {
        for (int i = 0; i < filePathList.size(); i++) {
            if (filePathList.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> mLocalMediasList = PictureSelector.obtainMultipleResult(data);
                // Only the compressed path of the first picked item is used; an empty path or a
                // missing file adds nothing.
                String compressPath = mLocalMediasList.get(0).getCompressPath();
                if (!TextUtils.isEmpty(compressPath)) {
                    File compressFile = new File(compressPath);
                    if (compressFile.exists() && compressFile.isFile()) {
                        UploadFilePath uploadFilePath = new UploadFilePath();
                        uploadFilePath.setFilePath(compressPath);
                        // The item is appended before uploadFile runs, because uploadFile reads it
                        // back at index size()-1.
                        filePathList.add(uploadFilePath);
                        uploadFile(compressFile, filePathList.size()-1);
                    }
                }
                // Notifies the adapter even when nothing was added.
                mOrderEvaluateImageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
