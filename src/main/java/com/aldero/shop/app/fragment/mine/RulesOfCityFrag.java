/*
 * Shows one of two fixed rule texts in tvContent, chosen by the "type" argument read in onCreate:
 * 0 selects the first text and any other value the second.
 */
package com.aldero.shop.app.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.fragment.BYFragment;

public class RulesOfCityFrag extends BYFragment {

    @BindView(R.id.tvContent)
    TextView tvContent;


    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt with no default gives 0 when "type" is absent, which selects the first text; the
        // arguments themselves must not be null.
        type = getArguments().getInt("type");
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.frag_rules_of_city);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    protected void initView() {
        super.initView();
        if (type == 0) {
            tvContent.setText("城市创客规则说明");
        } else {
            tvContent.setText("个人创客规则说明");
        }
    }
}
