/*
 * Lets the user create a delivery address or edit one passed in, then posts it to the server.
 * initView reads an optional Address from the "parameter_one" extra. Its presence switches the
 * title, the submit label and the later request between edit and add, and it seeds the province,
 * city and area fields. The region picker also writes those three fields. onViewClicked validates
 * them together with the typed text before calling addNewAddress or editGoodsAddress. Either
 * request sets RESULT_OK and finishes on success, so a caller started for result can reload its
 * list.
 */
package com.aldero.shop.app.activity.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.Address;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.Utils;
import com.aldero.shop.app.widget.ToolBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bradanix.citypicker.listener.OnAreaSelectedAdapter;
import com.bradanix.citypicker.view.CityPickerDialog;

public class ActAddOrEditAddress extends BYActivity{

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.etZipCode)
    EditText etZipCode;
    @BindView(R.id.etAddressDetails)
    EditText etAddressDetails;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Address being edited, or null when adding; it decides which request submit sends and
     * supplies the id for edits.
     */
    private Address mAddress;
    // 地址-省
    private String mProvinceName;
    // 地址-市
    private String mCityName;
    // 地址-区
    private String mAreaName;

    /**
     * 布局文件
     * @return
     */
    @Override
    public int bindLayout() {
        return R.layout.add_or_edit_address;
    }

    @Override
    public void initView() {
        super.initView();
        // Extras may be absent when the screen is opened only to add, so the bundle is checked
        // before the address is read.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mAddress = (Address) bundle.getSerializable("parameter_one");
        }

        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        if (null != mAddress) {
            toolBar.setTitleText("编辑收货地址");
            etUserName.setText(mAddress.getName());
            etPhone.setText(mAddress.getPhone());
            // Shows the region as province, city and area joined by single spaces, the same format
            // the picker callback writes.
            etAddress.setText(String.valueOf(mAddress.getProv() + " " + mAddress.getCity() + " " + mAddress.getZone()));
            etAddressDetails.setText(mAddress.getAddress());
            etZipCode.setText(mAddress.getPostalCode());
            submit.setText("保存");

            // Seeds the region fields from the existing address, so submitting without reopening
            // the picker still passes the province check and resends the stored region.
            mProvinceName = mAddress.getProv();
            mCityName = mAddress.getCity();
            mAreaName = mAddress.getZone();
        } else {
            toolBar.setTitleText("新增收货地址");
            submit.setText("保存并使用");
        }

        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.etAddress, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etAddress:
                // A new picker is built on each tap; when a province and city are already known it
                // is preset to them, so the user starts from the current region.
                CityPickerDialog pickerDialog = new CityPickerDialog(this);
                if (!TextUtils.isEmpty(mProvinceName) && !TextUtils.isEmpty(mCityName)) {
                    pickerDialog.setCurrentAddress(String.valueOf(mProvinceName + " " + mCityName + " " + mAreaName));
                }

                pickerDialog.setMOnAreaSelectedListener(new OnAreaSelectedAdapter(){
                    @Override
                    public void onAreaSelectedStr(String ps, String cs, String ds){
                        // Kept in fields rather than read back from the text view, because submit
                        // validates and sends these values.
                        mProvinceName = ps;
                        mCityName = cs;
                        mAreaName = ds;
                        etAddress.setText(String.valueOf(ps + " " + cs + " " + ds));
                    }
                });
                // 显示弹框
                pickerDialog.show();
                break;
            case R.id.submit:
                // Inputs are trimmed, so text made only of spaces counts as empty in the checks
                // below.
                String userName = etUserName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String zipCode = etZipCode.getText().toString().trim();
                String addressDetails = etAddressDetails.getText().toString().trim();

                // Checks run in a fixed order and only the first failure is toasted: name, phone
                // present, phone format, region chosen, zip code, detail address. For example, an
                // empty name with a bad phone only shows the name prompt.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("请输入收货人姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入收货人手机号码");
                } else if (!Utils.isMobileNO(phone)) {
                    ToastUtils.showShort("请输入正确手机号码");
                } else if (TextUtils.isEmpty(mProvinceName)) {
                    ToastUtils.showShort("请选择收货地址");
                } else if (TextUtils.isEmpty(zipCode)) {
                    ToastUtils.showShort("请输入邮编");
                } else if (TextUtils.isEmpty(addressDetails)) {
                    ToastUtils.showShort("请输入详细地址");
                } else {
                    if (null != mAddress) {
                        editGoodsAddress(mAddress.getId(), userName, phone, mProvinceName, mCityName, mAreaName,
                                zipCode, addressDetails);
                    } else {
                        addNewAddress(userName, phone, mProvinceName, mCityName, mAreaName, zipCode, addressDetails);
                    }
                }
                break;
        }
    }

    /**
     * 添加新地址
     * @param userName
     * @param phone
     * @param provinceName
     * @param cityName
     * @param areaName
     * @param zipCode
     * @param addressDetails
     */
    private void addNewAddress(String userName, String phone, String provinceName, String cityName, String areaName, String zipCode,
                               String addressDetails) {
        // The shared parameter map is cleared first so that no key from an earlier request is sent
        // again.
        mParameter.clear();
        mParameter.put("name", userName);
        mParameter.put("phone", phone);
        mParameter.put("prov", provinceName);
        mParameter.put("city", cityName);
        // An empty area is sent as a single space instead, so the zone key never carries an empty
        // value.
        mParameter.put("zone", TextUtils.isEmpty(areaName) ? " " : areaName);
        mParameter.put("address", addressDetails);
        mParameter.put("postalCode", zipCode);

        // The request is tagged with this activity. The true flag is the same argument that
        // getAddressList passes as showLoading.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_NEW_GOODS_ADDRESS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort(response.message());
                        // RESULT_OK tells the starting screen that data changed; ActAddressList
                        // reloads its list when it receives it with request code 1.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 编辑地址
     * @param addressId
     * @param userName
     * @param phone
     * @param provinceName
     * @param cityName
     * @param areaName
     * @param zipCode
     * @param addressDetails
     */
    private void editGoodsAddress(int addressId, String userName, String phone, String provinceName, String cityName, String areaName, String zipCode,
                               String addressDetails) {
        mParameter.clear();
        // Edits are keyed by the existing address id, turned into text with String.valueOf before
        // it goes into the map.
        mParameter.put("id", String.valueOf(addressId));
        mParameter.put("name", userName);
        mParameter.put("phone", phone);
        mParameter.put("prov", provinceName);
        mParameter.put("city", cityName);
        mParameter.put("zone", TextUtils.isEmpty(areaName) ? " " : areaName);
        mParameter.put("address", addressDetails);
        mParameter.put("postalCode", zipCode);

        // Sends the same fields as addNewAddress, but posts them to the edit endpoint.
        OkGo.<LzyResponse<String>>post(Urls.PERSON_EDIT_GOODS_ADDRESS)
                .tag(this)
                .params(mParameter)
                .execute(new DialogCallback<LzyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort(response.message());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
