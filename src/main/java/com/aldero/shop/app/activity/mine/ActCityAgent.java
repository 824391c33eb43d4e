/*
 * Form for applying as a city agent: a name, a phone number, and a city picked in a
 * province-and-city dialog. Submit checks, in order, that the name is present, the phone is
 * present, the phone passes the format check and a city is chosen. It toasts only the first
 * failure, using the field's hint as the message where there is one, and posts the form only when
 * all checks pass. zoneCuurent carries the dialog's choice to submit, and the activity finishes
 * when the post succeeds.
 */
package com.aldero.shop.app.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.bean.Zone;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnCitySelectListener;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.view.DialogAddressSel;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ActCityAgent extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etAldeRoName)
    EditText etAldeRoName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnAgentCity)
    TextView btnAgentCity;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.btnRule)
    TextView btnRule;
    /**
     * Null until a city is picked, and submit refuses while it is null. Only the city zone is
     * kept; the province is used only for the label.
     */
    private Zone zoneCuurent;

    @Override
    public int bindLayout() {
        return R.layout.act_city_agent;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("城市代理");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * One handler serves all three buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.btnAgentCity, R.id.btnRule, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAgentCity:
                DialogAddressSel dialogAddressSel = new DialogAddressSel(this, new OnCitySelectListener() {
                    @Override
                    public void onCitySelected(Zone zoneProvince, Zone zoneCity) {
                        zoneCuurent = zoneCity;
                        // The label joins the two names with no separator; province "A" and city
                        // "B" show as "AB".
                        btnAgentCity.setText(String.valueOf(zoneProvince.getName() + zoneCity.getName()));
                    }
                });
                dialogAddressSel.show();
                break;
            case R.id.btnRule:
                ActWebView.gotoWebViewAct(this, Urls.URL_CITY_RULE, "加盟规则");
                break;
            case R.id.btnSubmit:
                String aldeRoName = etAldeRoName.getText().toString().trim();
                String aldeRoPhone = etPhone.getText().toString().trim();
                btnAgentCity.getText().toString().trim();

                // For the name, the phone and the city, the failure message is the field's own
                // hint text, so the checks read the hints set on those views.
                if (TextUtils.isEmpty(aldeRoName)) {
                    ToastUtils.showShort(etAldeRoName.getHint().toString().trim());
                } else if (TextUtils.isEmpty(aldeRoPhone)) {
                    ToastUtils.showShort(etPhone.getHint().toString().trim());
                } else if (!Utils.isMobileNO(aldeRoPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (zoneCuurent == null) {
                    ToastUtils.showShort(btnAgentCity.getHint().toString().trim());
                } else {
                    // Sends the selected city zone's id as the city code.
                    applyCityAgent(aldeRoName, aldeRoPhone, zoneCuurent.getId());
                }
                break;
        }
    }

    /**
     * 申请成为城市代理
     */
    private void applyCityAgent(String name, String phone, int cityCode) {
        // The shared parameter map is cleared first so entries from an earlier request are not
        // sent again.
        mParameter.clear();
        mParameter.put("name", name);
        mParameter.put("phone", phone);
        // The id is sent as a string; 310100 becomes "310100".
        mParameter.put("cityCode", String.valueOf(cityCode));
        // The response data is not read; success only matters for closing the screen.
        OkGo.<LzyResponse<List<Address>>>post(Urls.PERSON_APPLY_CITY_AGENT)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<List<Address>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Address>>> response) {
                        super.onSuccess(response);
                        // Closes the form only on success; on error it stays open with the input
                        // kept.
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Address>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
