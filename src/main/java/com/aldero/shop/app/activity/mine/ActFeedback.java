/*
 * Collects free-text feedback and sends it to the server. initView wires the back button and the
 * submit button. Submit trims the text, shows a toast and stops on empty input, and otherwise
 * calls feedback. feedback posts the text as "content" and closes the screen once the server
 * reports success.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.Coupon;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * 意见反馈
 */
public class ActFeedback extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    public void initView() {
        super.initView();

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolBar.setTitleText("意见反馈");
        toolBar.setTextRight("提交");
        // Trimming first means input made only of spaces counts as empty and is never sent.
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                feedback(s);
            }
        });

    }

    /**
     * The response is typed as a list of Coupon, but onSuccess never reads the body, so only
     * success or failure matters here.
     */
    private void feedback(String content) {
        // mParameter is shared by this activity's requests and is cleared so only "content" is
        // sent.
        mParameter.clear();
        mParameter.put("content", content);

        PostRequest<LzyResponse<List<Coupon>>> post = OkGo.<LzyResponse<List<Coupon>>>post(Urls.SYSTEM_CONTROLLER_FEEDBACK)
                .tag(this)
                .params(mParameter);
        post.execute(new DialogCallback<LzyResponse<List<Coupon>>>(this, true) {
            @Override
            public void onSuccess(Response<LzyResponse<List<Coupon>>> response) {
                super.onSuccess(response);
                ToastUtils.showShort("提交成功");
                finish();
            }

            // Only the parent handler runs on failure, so the screen stays open with the typed
            // text kept for another try.
            @Override
            public void onError(Response<LzyResponse<List<Coupon>>> response) {
                super.onError(response);

            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.act_feedback;
    }
}
