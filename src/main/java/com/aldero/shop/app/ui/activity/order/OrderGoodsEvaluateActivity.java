/*
 * Collects a goods review made of a star rating, text, photos and an anonymity choice, then sends
 * it with the relation id through orderMode.requestAddGoodsComment. Success shows a toast and
 * closes the screen; failure shows the returned message. The photo list is one instance shared
 * with EvaluatePhotosAdapter, so deletions made here in place show after a notify.
 */
package com.aldero.shop.app.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.order.EvaluatePhotosAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.order.IGoodsCommentListener;
import com.aldero.shop.app.controller.order.impl.OrderModeImpl;
import com.aldero.shop.app.controller.order.mode.OrderMode;
import com.aldero.shop.app.weight.StarBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表商品评价界面
 */
public class OrderGoodsEvaluateActivity extends BaseActivity implements IGoodsCommentListener {

    /**
     * Extra key written by startActivity and read in initParams.
     */
    private static final String params_relationId = "relationId";

    private StarBarView sbvGoodsEvaluateStar;

    private TextView tvGoodsEvaluateScore;

    private EditText tvInputGoodsEvaluateInfo;

    private RecyclerView rcvInputGoodsEvaluatePhotos;

    private EvaluatePhotosAdapter evaluatePhotosAdapter;

    private CheckBox ckInputGoodsEvaluateAnonymous;

    private View mTvGoodsEvaluateSubmit;

    private OrderMode orderMode;

    private String relationId;

    private DecimalFormat decimalFormat = null;

    /**
     * Backing list of the photo grid adapter, created in initMode before initAdapter hands it
     * over.
     */
    private List<String> photoUrls;


    public static void startActivity(Context context, String relationId){
        Intent intent = new Intent();
        intent.setClass(context, OrderGoodsEvaluateActivity.class);
        intent.putExtra(params_relationId, relationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_evaluate);
        bindView(getWindow().getDecorView());
        setTitle("评价");
        // bindView must run first since initListener and initAdapter use the bound views; initMode
        // creates photoUrls and orderMode before initAdapter uses the list.
        initMode();
        initParams();
        initListener();
        initAdapter();
    }

    private void initParams() {
        decimalFormat = new DecimalFormat("0.0");
        relationId = getIntent().getStringExtra(params_relationId);
    }

    private void initMode() {
        photoUrls = new ArrayList<>();
        orderMode = new OrderModeImpl(this);
    }

    private void initAdapter() {
        // Photos are laid out three per row.
        rcvInputGoodsEvaluatePhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        evaluatePhotosAdapter = new EvaluatePhotosAdapter(photoUrls);
        rcvInputGoodsEvaluatePhotos.setAdapter(evaluatePhotosAdapter);
        // Only the delete icon in each cell raises child clicks.
        evaluatePhotosAdapter.addChildClickViewIds(R.id.ivUploadPicDel);
        evaluatePhotosAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (photoUrls != null) {
                    // The adapter position indexes photoUrls directly because the adapter is
                    // backed by that same list.
                    photoUrls.remove(position);
                    evaluatePhotosAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListener() {
        sbvGoodsEvaluateStar.setOnChangeStart(new StarBarView.OnChangeStart() {
            @Override
            public void onChangeSelectStart(float starSelectCount) {
                // A count of zero or less leaves the previous score text. The float is truncated,
                // so 3.5 stars shows 3分.
                if (starSelectCount > 0){
                    tvGoodsEvaluateScore.setText((int)starSelectCount + "分");
                }
            }
        });
    }


    private void onViewClicked() {
            commitEvaluateInfo();
    }

    private void commitEvaluateInfo() {
        // The rating is truncated the same way as the score label and then sent as a string, e.g.
        // 4 stars becomes "4".
        int selectStar = (int)sbvGoodsEvaluateStar.getStarRating();
        String content = tvInputGoodsEvaluateInfo.getText().toString();
        boolean isHidden = ckInputGoodsEvaluateAnonymous.isChecked();
        // Empty text stops submission with a toast; text made only of spaces is not empty and
        // passes.
        if (TextUtils.isEmpty(content)){
            ToastUtils.showShort("请输入你的评论信息");
            return;
        }

        // photoUrls also holds the adapter's add-photo marker; only the picked photos are sent
        List<String> photos = new ArrayList<>(photoUrls);
        // Working on a copy leaves the grid's list unchanged; removing by value drops only the
        // first matching entry.
        photos.remove(evaluatePhotosAdapter.cameraIcon);
        orderMode.requestAddGoodsComment(relationId,
                content,
                photos,
                "" + selectStar,
                isHidden,
                null,
                this);
    }

    @Override
    public void onGoodsCommentSuccess() {
        ToastUtils.showShort("添加商品评论成功");
        // Closes the screen once the comment is accepted.
        finish();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
    }

    private void bindView(View view) {
        sbvGoodsEvaluateStar = view.findViewById(R.id.sbv_goods_evaluate_star);
        tvGoodsEvaluateScore = view.findViewById(R.id.tv_goods_evaluate_score);
        tvInputGoodsEvaluateInfo = view.findViewById(R.id.tv_input_goods_evaluate_info);
        rcvInputGoodsEvaluatePhotos = view.findViewById(R.id.rcv_input_goods_evaluate_photos);
        ckInputGoodsEvaluateAnonymous = view.findViewById(R.id.ck_input_goods_evaluate_anonymous);
        mTvGoodsEvaluateSubmit = view.findViewById(R.id.tv_goods_evaluate_submit);
        // Clicks on the submit view go to commitEvaluateInfo through onViewClicked.
        mTvGoodsEvaluateSubmit.setOnClickListener(v -> onViewClicked());
    }
}
