/*
 * Shows rule pages in a two-page ViewPager, driven by two radio buttons. Each button selects its
 * page when checked, and swiping the pager checks the matching button, so the two stay in step in
 * both directions. The page list is built and attached before the left button is checked, so page
 * 0 is both shown and selected on start.
 */
package com.aldero.shop.app.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.RulesOfRepresentAdapter;
import com.aldero.shop.app.fragment.mine.RulesOfCityFrag;
import com.aldero.shop.app.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创客规则说明
 */
public class ActRulesOfRepresent extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.btnLeft)
    RadioButton btnLeft;
    @BindView(R.id.btnRight)
    RadioButton btnRight;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int bindLayout() {
        return R.layout.act_rules_of_represent;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("规则说明");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnLeft.setText("城市创客");
        btnLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button moves the pager. Unchecking does nothing.
                if (isChecked) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        btnRight.setText("个人创客");
        btnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    btnLeft.setChecked(true);
                } else {
                    btnRight.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Two fragments fill positions 0 and 1, which match the indexes the two buttons ask for.
        List<Fragment> fragList = new ArrayList<>();
        fragList.add(new RulesOfCityFrag());
        fragList.add(new RulesOfCityFrag());
        viewPager.setAdapter(new RulesOfRepresentAdapter(getSupportFragmentManager(), fragList));
        // Checking the left button last runs its listener after the adapter is set, so
        // setCurrentItem(0) has a page to select.
        btnLeft.setChecked(true);
    }
}
