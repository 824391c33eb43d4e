/*
 * Shows a QR code for a string passed in as "parameter_one", drawn as a square image four-fifths
 * the width of the screen.
 */
package com.aldero.shop.app.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.utils.QRCodeUtil;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * 我的二维码
 */
public class ActQRCode extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.imgMyQRCode)
    ImageView imgMyQRCode;

    private String url;

    @Override
    public int bindLayout() {
        return R.layout.act_qr_code;
    }

    @Override
    public void initParam(Bundle bundle) {
        super.initParam(bundle);
        // initView reads this later, so it must be set before initView runs.
        url = bundle.getString("parameter_one");
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("我的二维码");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The multiplication happens first, so integer division loses little. A 1080-pixel-wide
        // screen gives 1080 * 4 / 5 = 864, and the bitmap is 864 by 864.
        int size = Utils.getScreenWidth(this) * 4 / 5;
        imgMyQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, size, size));
    }
}
