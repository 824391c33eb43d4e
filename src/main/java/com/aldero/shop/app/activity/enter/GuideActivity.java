/*
 * Shows a swipeable guide banner and moves on to NavActivity when the user taps the banner's enter
 * or skip view. doBusiness fills the banner from a parcelable list in the launching intent under
 * parameter_one, rendered by GuideBannerAdapter. It falls back to three bundled images when that
 * list is missing or empty. A back press reaches the default handling only when
 * DoubleClickExitDetector's click() returns true.
 */
package com.aldero.shop.app.activity.enter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.boyoi.base.app.utils.DoubleClickExitDetector;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.activity.NavActivity;
import com.aldero.shop.app.adapter.GuideBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BYActivity {
    @BindView(R.id.banner_guide_background)
    BGABanner bannerGuideBackground;
    /**
     * 点击两次退出程序
     */
    private DoubleClickExitDetector mDoubleClickExitDetector;

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        mDoubleClickExitDetector = new DoubleClickExitDetector(this);
    }

    @Override
    public void setListener() {
        // Both ids must be present in the banner's layout. The delegate opens NavActivity with a
        // fade, and finish removes this guide so back from NavActivity does not return to it.
        bannerGuideBackground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(NavActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
    }

    @Override
    public void doBusiness() {
        processLogic();
    }

    private void processLogic() {
        List list = new ArrayList<>();
        if (getIntent() != null) {
            list = getIntent().getParcelableArrayListExtra("parameter_one");
        }

        // The null check covers an intent without the parameter_one key, and size() > 0 sends an
        // empty list to the bundled images as well.
        if (list != null && list.size() > 0) {
            bannerGuideBackground.setAdapter(new GuideBannerAdapter(this));
            bannerGuideBackground.setData(list, null);
        } else {
            bannerGuideBackground.setData(new int[]{R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerGuideBackground.setBackgroundResource(android.R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // When click() returns false, this back press is swallowed and the activity stays open.
        if (mDoubleClickExitDetector.click()) {
            super.onBackPressed();
        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
