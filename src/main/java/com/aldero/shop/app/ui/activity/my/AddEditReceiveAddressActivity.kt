/*
 * Lets the user create a delivery address or edit or delete an existing one. doBusiness treats a
 * null injected receiveAddress as "add", fills the form, and then swaps the null for a blank
 * ReceiveAddress so later code can use it with !!. The region picker writes the region into that
 * object. Saving validates the form, copies it onto receiveAddress and then into
 * addEditReceiveAddress, and sends request code 0 (add) or 1 (edit). Delete sends code 2.
 * responseCallback finishes each flow.
 */
package com.aldero.shop.app.ui.activity.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldero.shop.app.R
import com.mivemex.base.entity.AddEditReceiveAddress
import com.mivemex.base.entity.ReceiveAddress
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterPage
import com.mivemex.base.view.whell.Interface.OnCityItemClickListener
import com.mivemex.base.view.whell.bean.CityBean
import com.mivemex.base.view.whell.bean.DistrictBean
import com.mivemex.base.view.whell.bean.ProvinceBean
import com.mivemex.base.view.whell.cityjd.JDCityConfig
import com.mivemex.base.view.whell.cityjd.JDCityPicker

import kotlinx.android.synthetic.main.activity_add_edit_receive_address.*

@Route(path = RouterPage.ActivityPage.Main_AddEditReceiveAddress)
class AddEditReceiveAddressActivity : BaseMvpActivity() {
    // Set only in doBusiness. It picks the title, the add or edit request, and whether an id is
    // sent.
    private var isAddAddress = false
    // Request body, overwritten by fillEditAddress on every save and reused across saves on the
    // same page.
    var addEditReceiveAddress = AddEditReceiveAddress()
    private val jdCityConfig: JDCityConfig = JDCityConfig.Builder()
        .build()

    // Exposed as a plain field so the generated injector can assign it from the intent extra.
    @JvmField
    var receiveAddress: ReceiveAddress? = null
    // Created in initJsonCity. Calling selectAddress before initView has run would throw
    // UninitializedPropertyAccessException.
    lateinit var cityPicker: JDCityPicker
    override fun getToolbarTitle(): String? {
        return if (isAddAddress) "添加收货地址" else "修改收货地址"
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_add_edit_receive_address
    }

    override fun initListener() {
        applyDebouncingClickListener(clEditAddressSelectZone,btnEditAddressDelete)
    }


    override fun initView(savedInstanceState: Bundle?) {
        LogUtils.d("===========receiveAddress==" + receiveAddress)
        mTitleBar?.setRightTitle(getString(R.string.res_save))
        initJsonCity()
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun onTitleRightViewClick(view: View) {
        commitAddAddress()
    }

    override fun doBusiness() {
        // Must be read before the null is replaced below, or every page would look like an edit.
        isAddAddress = receiveAddress == null
        // In add mode receiveAddress is still null here, so this only hides the delete button.
        updateAddressInfo()
        if (receiveAddress == null) {
            receiveAddress = ReceiveAddress()
        }
    }

    private fun initJsonCity() {
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS)
        cityPicker = JDCityPicker()
        cityPicker.init(this)
        cityPicker.setConfig(jdCityConfig)
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(
                province: ProvinceBean, city: CityBean, district: DistrictBean
            ) {
                // Relies on doBusiness having replaced a null receiveAddress with a blank one.
                receiveAddress!!.apply {
                    // fillEditAddress copies only regionId into the request. The province, city
                    // and area names here only build the zone text.
                    regionId = district.id
                    prov = province.name
                    this.city = city.name
                    area = district.name
                    // This text is what commitAddAddress checks to decide whether a region was
                    // chosen.
                    tvEditAddressZoneInfo.text = this.getFullCityAddress()
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * 选择地址
     */
    private fun selectAddress() {
        cityPicker.showCityPicker()
    }

    private fun updateAddressInfo() {
        if (receiveAddress != null) {
            val address = receiveAddress
            tvEditAddressName.setText(address!!.name)
            tvEditAddressPhone.setText(address.phone)
            tvEditAddressZoneInfo.text = address.getFullCityAddress()
            tvEditAddressStreet.setText(address.street)
            ckAddressDefault.setChecked(address.isDefault)
            btnEditAddressDelete.visibility = View.VISIBLE
        } else {
            btnEditAddressDelete.visibility = View.GONE
        }
    }


    override fun onDebouncingClick(view: View) {
        when (view.getId()) {
            R.id.clEditAddressSelectZone -> selectAddress()
            // The button is visible only in edit mode, where receiveAddress holds the loaded id.
            R.id.btnEditAddressDelete -> if (receiveAddress != null) deleteAddress(
                receiveAddress!!.id
            )
        }
    }

    /**
     * 提交地址信息
     */
    private fun commitAddAddress() {
        val name = tvEditAddressName.text.toString()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("收件人姓名未填写")
            return
        }
        val phone = tvEditAddressPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码未填写")
            return
        }
        // The region is validated through the displayed zone text, not through regionId.
        if (TextUtils.isEmpty(tvEditAddressZoneInfo.getText().toString())) {
            ToastUtils.showShort("请选择城市区域")
            return
        }

        val street = tvEditAddressStreet.getText().toString()
        if (TextUtils.isEmpty(street)) {
            ToastUtils.showShort("请填写详细街道信息")
            return
        }
        // The form is written onto receiveAddress first because fillEditAddress builds the request
        // from that object, not from the views.
        receiveAddress!!.let {
            it.name = name
            it.phone = phone
            it.setDefaultAddress(ckAddressDefault.isChecked)
            it.street = street
        }
        fillEditAddress()
        if (isAddAddress) {

            // The trailing 0 and 1 come back as `from` in responseCallback.
            presenter<UserMvp.Presenter>().addReceivingAddress(
                addEditReceiveAddress, 0
            )
        } else {
            presenter<UserMvp.Presenter>().editReceivingAddress(
                addEditReceiveAddress, 1
            )
        }
    }

    private fun fillEditAddress() {
        if (receiveAddress != null) {
            val address = receiveAddress
            addEditReceiveAddress.apply {
                // On add the id stays null so a new record is created. On edit the loaded id
                // selects the record to update.
                id = if (isAddAddress) null else address!!.id
                name = address!!.name
                phone = address.phone
                regionId = address.regionId
                street = address.street
                defaultAddress = address.defaultAddress
            }
        }
    }

    private fun deleteAddress(id: Long) {
        // Code 2 routes the result to the delete branch of responseCallback.
        presenter<UserMvp.Presenter>().delReceivingAddress(id, 2)
    }

    // Every success posts the same UpdateReceiveAddress event and then closes the page. Other
    // codes fall through after the base handling.
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // request codes: 0 add, 1 edit, 2 delete
        when (from) {
            0 -> {
                showToast(R.string.res_add_success)
                postEvent(BaseEvent(Events.Code.UpdateReceiveAddress))
                popPage()
            }
            1 -> {
                showToast(R.string.res_save_success)
                postEvent(BaseEvent(Events.Code.UpdateReceiveAddress))
                popPage()
            }
            2 -> {
                showToast(R.string.res_delete_success)
                postEvent(BaseEvent(Events.Code.UpdateReceiveAddress))
                popPage()
            }
        }
    }
}
