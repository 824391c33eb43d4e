package com.aldero.shop.app.activity.video;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.BannerAdapter;
import com.aldero.shop.app.bean.Banner;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a banner carousel of activities fetched from the server and opens a detail screen for the
 * banner that is tapped. initData sets up the tool bar and the banner's adapter and click
 * delegate, and doBusiness starts the request. Its success callback appends the returned banners
 * to mBanners and passes the list to the banner view. Clicks on banner items are resolved against
 * mBanners by position, and the tool bar's left button closes the screen.
 */
public class AdvertActivity extends BYActivity implements BGABanner.Delegate {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;

    @BindView(R.id.advert_banner)
    BGABanner advertBanner;

    /**
     * Appended to by each successful load; onBannerItemClick reads the tapped banner from it by
     * position.
     */
    List<Banner> mBanners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_advert;
    }

    @Override
    public void initParam(Bundle data) {
    }

    @Override
    public void initData() {
        super.initData();
        toolBar.setTitleText("活动");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        advertBanner.setAdapter(new BannerAdapter(this));
        advertBanner.setDelegate(this);
    }

    @Override
    public void doBusiness() {
        getActiveLlist();
    }

    @Override
    @OnClick({R.id.tool_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tool_left:
                finish();
                break;
        }
    }

    @Override
    public void onBannerItemClick(BGABanner bgaBanner, View view, Object o, int i) {
        Bundle bundle = new Bundle();
        // The banner's id goes to AdvertDetailActivity under parameter_one; for example, tapping
        // position 2 sends the id of the third banner in mBanners.
        bundle.putInt("parameter_one",mBanners.get(i).getId());
        startActivity(AdvertDetailActivity.class,bundle);
    }

    public void getActiveLlist() {
        OkGo.<LzyResponse<List<Banner>>>get(Urls.ACTIVE_LIST)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<List<Banner>>>(this) {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Banner>>> response) {
                        super.onSuccess(response);
                        // Null or empty data adds nothing to mBanners, but the banner view is
                        // still given the response list as it came.
                        if (response.body().getData() != null && response.body().getData().size() > 0){
                            mBanners.addAll(response.body().getData());
                        }
                        advertBanner.setData(response.body().getData(), null);
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Banner>>> response) {
                        super.onError(response);
                    }
                });
    }
}
