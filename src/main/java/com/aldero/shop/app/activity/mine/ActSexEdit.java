/*
 * Lets the user choose between two radio buttons and saves the choice to the server as sex code 1
 * or 2. The screen starts from the code passed in the "parameter_one" extra. The toolbar's right
 * button sends the update. On success the cached UserInfo is updated and the same code goes back
 * to the caller as the activity result.
 */
package com.aldero.shop.app.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.UserInfo;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActSexEdit extends BYActivity {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.btnMale)
    RadioButton btnMale;
    @BindView(R.id.btnFemale)
    RadioButton btnFemale;


    @Override
    public int bindLayout() {
        return R.layout.act_sex_edit;
    }



    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("性别");
        toolBar.setTextRight("保存");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolBar.setOnRightBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Male checked sends 1; any other state sends 2.
                updateUserInfo(btnMale.isChecked() ? 1 : 2);
            }
        });
        // A missing extra defaults to 1, so male is preselected. Any other value, such as 0 or 2,
        // preselects female.
        int sex = getIntent().getIntExtra("parameter_one", 1);
        if (sex == 1) {
            btnMale.setChecked(true);
        } else {
            btnFemale.setChecked(true);
        }
    }

    /**
     * sex is final because the anonymous callback captures it for the cache update and the result
     * intent.
     */
    private void updateUserInfo(final int sex){
        // mParameter is shared and inherited, so clearing it stops keys left from an earlier
        // request from being posted with the sex field.
        mParameter.clear();
        mParameter.put("sex",String.valueOf(sex));
        OkGo.<LzyResponse<Object>>post(Urls.PERSON_UPT_USER_INFO)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<Object>>(this,true){
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>>response){
                        super.onSuccess(response);
                        ToastUtils.showShort("保存成功");
                        // Updating the locally saved user in place keeps it in step with the
                        // server without fetching the profile again.
                        UserInfo mUserInfo =new UserInfo().readObject();
                        mUserInfo.setSex(sex);
                        mUserInfo.saveObject();
                        Intent intent =new Intent();
                        intent.putExtra("parameter_one",sex);
                        // The result is set before leaving, so the caller receives RESULT_OK with
                        // the new code under "parameter_one".
                        setResult(RESULT_OK,intent);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>>response){
                        super.onError(response);
                    }
                });
    }
}
