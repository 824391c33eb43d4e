/*
 * Shows a web page for one goods item, with a toolbar and a submit button under it. The URL, the
 * title and a serialized GoodsDetail come in as intent extras, which gotoWebViewAct fills under
 * "url", "goods" and "title". When submit is tapped, the goods extra is read again. If the goods
 * has been bought, the screen opens UploadVideoActivity; if not, it shows an alert dialog.
 * onDestroy takes the WebView apart and clears its stored data and cookies before the activity
 * itself is destroyed.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.video.UploadVideoActivity;
import com.aldero.shop.app.bean.GoodsDetail;
import com.aldero.shop.app.utils.WebUtils;
import com.aldero.shop.app.widget.ToolBarView;
import com.ixralio.by.dialog.ShowDialog;

public class InviteRepActivity extends BYActivity {


    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.pbrLoading)
    ProgressBar pbrLoading;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Stays null until the first submit click, and every click sets it again from the intent.
     */
    GoodsDetail mGoodsDetail;

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_rep;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // If the activity was started without gotoWebViewAct, the "title" extra may be missing and
        // the title is null.
        toolBar.setTitleText(getIntent().getStringExtra("title"));
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsDetail = (GoodsDetail) getIntent().getSerializableExtra("goods");
                // A getIsBuy value of anything other than 0 counts as bought. If the "goods" extra
                // is missing, the value is null, which leads to the dialog branch.
                if (mGoodsDetail != null && mGoodsDetail.getIsBuy() != 0) {
                    Bundle bundle = new Bundle();
                    // Passes the fixed value 1, the goods id and the goods name as the three
                    // positional parameters for the upload screen.
                    bundle.putInt("parameter_one", 1);
                    bundle.putInt("parameter_two", mGoodsDetail.getId());
                    bundle.putString("parameter_three", mGoodsDetail.getName());
                    startActivity(UploadVideoActivity.class, bundle);
                } else {
                    new ShowDialog(InviteRepActivity.this).showIosAlertDialog("提示", "请先购买此商品，你才可以代言哦", "我知道了", "", InviteRepActivity.this, null);
                }
            }
        });
        WebUtils.initWebView(this, webView, pbrLoading, getIntent().getStringExtra("url"), null);
    }

    /**
     * This is the entry point that supplies all three extras this activity reads. If the goods is
     * null, every submit tap only shows the dialog.
     */
    public static void gotoWebViewAct(Context context, GoodsDetail goodsDetail, String url, String title) {
        Intent intent = new Intent(context, InviteRepActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("goods", goodsDetail);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Teardown failures are caught so that super.onDestroy below still runs.
        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setSupportZoom(false);
                webView.clearSslPreferences();
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
                deleteDatabase("WebView.db");
                deleteDatabase("WebViewCache.db");
                webView.clearCache(true);
                getCacheDir().delete();
                clearWebViewCache();
                webView.removeAllViews();
                webView.setVisibility(View.GONE);
                // The view is detached and hidden before destroy. Setting the field to null
                // afterwards makes a repeated call skip the whole block.
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Removes every cookie in the app's WebView cookie store, not only the cookies of this page.
     * CookieSyncManager.createInstance is called first, as older platform versions require before
     * CookieManager is used.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
