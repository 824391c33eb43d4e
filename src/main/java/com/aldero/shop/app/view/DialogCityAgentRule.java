/*
 * Shows a centered rule dialog four fifths of the screen wide, whose confirm button just cancels
 * it; the rule text and image views are bound but not filled here.
 */
package com.aldero.shop.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.Utils;

public class DialogCityAgentRule extends Dialog {
    @BindView(R.id.tvRuleContent)
    TextView tvRuleContent;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.btnCommit)
    TextView btnCommit;

    public DialogCityAgentRule(@NonNull Context context) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_city_agent_rule);
        // Must follow setContentView, since binding looks the views up in the window's content and
        // throws if one is missing.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps the integer width exact, e.g. 1080 * 4 / 5 = 864; the
        // context must be an Activity or the cast throws.
        params.width = Utils.getScreenWidth((Activity) context) * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked() {
        this.cancel();
    }
}
