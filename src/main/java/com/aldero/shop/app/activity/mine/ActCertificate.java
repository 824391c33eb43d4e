/*
 * Fetches the user's certificate when the view is set up and shows one of two layouts. The
 * filled-in certificate appears only when the response has a body and data with a nonzero
 * identity; any other outcome of a successful call shows the no-certificate layout. setViewData
 * maps identity 1 to the individual label and any other nonzero value to the city label.
 */
package com.aldero.shop.app.activity.mine;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.Certificate;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActCertificate extends BYActivity {
    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.imgCertificate)
    ImageView imgCertificate;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvIdentityType)
    TextView tvIdentityType;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tvCertificateNumber)
    TextView tvCertificateNumber;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tvCertificateInstitution)
    TextView tvCertificateInstitution;
    @BindView(R.id.layoutHaveCertificate)
    ConstraintLayout layoutHaveCertificate;
    @BindView(R.id.layoutNoCertificate)
    RelativeLayout layoutNoCertificate;

    @Override
    public int bindLayout() {
        return R.layout.act_certificate;
    }

    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("证书");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called from initView, after the fields are bound, so the callback can touch the views.
        getCertificate();
    }

    private void getCertificate() {
        OkGo.<LzyResponse<Certificate>>get(Urls.PERSON_GET_CERTIFICATE)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<Certificate>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Certificate>> response) {
                        super.onSuccess(response);
                        // Checked in order to avoid null access. An identity of 0 counts as no
                        // certificate, while data with identity 2, for example, shows the
                        // certificate with the city label.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().getIdentity() != 0) {
                            setViewData(response.body().getData());
                            layoutHaveCertificate.setVisibility(View.VISIBLE);
                            layoutNoCertificate.setVisibility(View.GONE);
                        } else {
                            layoutHaveCertificate.setVisibility(View.GONE);
                            layoutNoCertificate.setVisibility(View.VISIBLE);
                        }
                    }

                    // An error changes neither layout's visibility, so both keep whatever state
                    // they already had.
                    @Override
                    public void onError(Response<LzyResponse<Certificate>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Expects non-null data; it is called only after the checks in onSuccess.
     */
    private void setViewData(Certificate mCertificate) {
        tvUserName.setText(mCertificate.getName());
        // Only the value 1 picks the individual label; every other value that reaches here picks
        // the city label.
        if (mCertificate.getIdentity() == 1) {
            tvIdentityType.setText("为嘿啪HRIPA推广个人创客");
        } else {
            tvIdentityType.setText("为嘿啪HRIPA推广城市创客");
        }
        tvCertificateNumber.setText(String.valueOf("证书编号：" + mCertificate.getName()));
        // The label prefix is joined to the agency text; a null agency would show as the word
        // "null".
        tvCertificateInstitution.setText(String.valueOf("授证机构：" + mCertificate.getAgency()));
    }
}
