/*
 * Screen for editing a tip notice text. The toolbar gets a back button and a save button. Save
 * checks that the trimmed content is non-empty, showing a prompt toast otherwise, and then shows a
 * success toast.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * 打赏提示
 */
public class ActEditGaveNotice extends BYActivity {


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
        toolBar.setTitleText("打赏提示");
        toolBar.setTextRight("保存");
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // gets the prompt.
                if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                ToastUtils.showShort("保存成功");
            }
        });
    }

    @Override
    public int bindLayout() {
        // The layout must contain the tool_bar and etContent ids that the binding requires.
        return R.layout.act_edit_gave_notice;
    }
}
