/*
 * Shows the signed-in user's profile, read from Configs.getUserInfo(), and lets the user change
 * avatar, nickname, birthday, sex, constellation, address and bio. Each row click goes through
 * onDebouncingClick either to a picker or to InputModifyInfoActivity. Pickers send an
 * UpdateUserInfo holding only the changed field to UserMvp.Presenter.updateProfile with tag 0,
 * while the avatar goes through uploadAvatar with tag 1. A tag-0 responseCallback or a RESULT_OK
 * edit result calls requestUpdateUserInfo, and onUserInfoUpdate then redraws the rows from
 * Configs. cityPicker must be built in initView before setAddress can run.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.aldero.shop.app.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.UpdateUserInfo
import com.mivemex.base.extention.getResultPath
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.view.whell.Interface.OnCityItemClickListener
import com.mivemex.base.view.whell.bean.CityBean
import com.mivemex.base.view.whell.bean.DistrictBean
import com.mivemex.base.view.whell.bean.ProvinceBean
import com.mivemex.base.view.whell.cityjd.JDCityConfig
import com.mivemex.base.view.whell.cityjd.JDCityPicker
import com.mivemex.library_tool.tools.GlideEngine
import kotlinx.android.synthetic.main.activity_user_info.*
import java.util.Calendar
import java.util.Date

@Route(path = RouterPage.ActivityPage.Main_UserProfileEdit)
class UserInfoEditActivity : BaseMvpActivity(){
    companion object {
        /**
         * Request code that onActivityResult matches to recognise results from
         * InputModifyInfoActivity.
         */
        private const val MODIFY_USER_INFO_CODE = 152
    }

    /**
     * Assigned in initCityJson, which initView calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cityPicker:JDCityPicker
    override fun getToolbarTitle(): String {
        return "修改信息"
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_user_info
    }

    override fun injectPresenter() {

    }

    override fun initListener() {
        // Registers the seven editable rows; itemUserId is not registered, so the id is
        // display-only.
        applyDebouncingClickListener(itemUserHead,itemNickName,itemBirthday,itemSex,itemConstellation,itemAddress,itemSign)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initCityJson()
    }

    override fun doBusiness() {
    }

    override fun onRefreshEvent() {
        //获取用户信息
        requestUpdateUserInfo()
    }


    override fun onResume() {
        super.onResume()
        // Redraws on every resume, so the rows show whatever Configs holds when the screen returns
        // to the foreground.
        refreshView()
    }

    /**
     * 刷新页面信息
     */
    private fun refreshView(){
        // When no user info is cached, the safe call skips the block and the rows keep their
        // previous content.
        val userInfo = Configs.getUserInfo()
        userInfo?.apply {
            // The stored birthday string is parsed to a Date by getDateFormat, then formatted
            // again as yyyy.MM.dd for display.
            val formattedBirth = getDateFormat(birthday)
            itemUserHead.setIconUrl(head)
            itemUserId.setContent("$id")
            itemNickName.setContent(name)
            itemBirthday.setContent(getDateFormat(formattedBirth, "yyyy.MM.dd"))
            itemSex.setContent(sexString)
            itemConstellation.setContent(constellation)
            itemSign.setContent(bio)
            itemAddress.setContent(address)
        }
    }

    override fun onDebouncingClick(view: View) {
        when(view.id){
            R.id.itemUserHead ->{
                selectPicture()
            }
            R.id.itemNickName -> {
                startActivity(InputModifyInfoActivity.MODIFY_TYPE_NIKE_NAME)
            }
            R.id.itemBirthday ->{
                // The !! throws if the cached user info is null when the row is tapped.
                setUserBirthday(Configs.getUserInfo()!!.birthday)
            }
            R.id.itemSex -> {
                setGender()
            }
            R.id.itemConstellation -> {
                setConstellation()
            }
            R.id.itemAddress -> {
                setAddress()
            }
            R.id.itemSign -> {
                startActivity(InputModifyInfoActivity.MODIFY_TYPE_BIO)
            }
        }
    }

    /**
     * 修改头像
     */
    private fun selectPicture() {
        // The gallery opens only after checkPermissionThenDo has the STORAGE permission.
        checkPermissionThenDo(listOf("STORAGE")) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCompress(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        //上传头像
                        if(result != null && result.isNotEmpty()){
                            // SINGLE selection mode means only the first entry is relevant.
                            val realPath = result[0].getResultPath()
                            // Tag 1 is not one that responseCallback turns into a user-info
                            // refresh.
                            getPresenter(UserMvp.Presenter::class.java).uploadAvatar(realPath, 1)
                        }
                    }

                    override fun onCancel() {
                        showToast(getString(R.string.cancel))
                    }
                })
        }
    }

    /**
     * 修改用户星座
     */
    private fun setConstellation() {
        val genders = resources.getStringArray(R.array.user_constellation)
        // Converts 300dp to pixels with rounding, e.g. density 2.75 gives 300*2.75+0.5 = 825.5,
        // truncated to 825.
        val height = (300 * getContextObj().resources.displayMetrics.density + 0.5f).toInt()
        XPopup.Builder(this)
            .maxHeight(height) //设置弹窗最大高度
            .hasShadowBg(false)
            .hasStatusBar(true)
            .isDestroyOnDismiss(true)
            .asBottomList("请选择星座", genders) { _, text ->

                val postParams = UpdateUserInfo().apply {
                    // The label chosen from the array is sent unchanged as the constellation
                    // value.
                    constellation = text
                }

                // Tag 0 makes responseCallback re-request the user info after the update.
                getPresenter(UserMvp.Presenter::class.java).updateProfile(postParams,0)

            }.show()
    }

    /**
     * 设置地址
     */
    private fun setAddress() {
        // A new listener replaces the previous one on each call, so only the latest selection
        // handler is active.
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                val postParams = UpdateUserInfo().apply {
                    prov = province.name
                    this.city = city.name
                    area = district.name
                }
                getPresenter(UserMvp.Presenter::class.java).updateProfile(postParams,0)
            }
            override fun onCancel() {
            }
        })
        cityPicker.showCityPicker()
    }

    /**
     * 修改用户性别
     */
    private fun setGender() {
        val genders = resources.getStringArray(R.array.user_gender)
        val height = (300 * getContextObj().resources.displayMetrics.density + 0.5f).toInt()
        XPopup.Builder(this)
            .maxHeight(height) //设置弹窗最大高度
            .hasShadowBg(false)
            .hasStatusBar(true)
            .isDestroyOnDismiss(true)
            .asBottomList("请选择性别", genders) { position, _ ->

                val gender = when(position){
                    // List position maps to the sex code: position 0 sends 1, position 1 sends 2,
                    // and any other position, e.g. 2, sends 0.
                    0 -> 1
                    1 -> 2
                    else -> 0
                }
                val postParams = UpdateUserInfo().apply {
                    sex  = gender
                }

                getPresenter(UserMvp.Presenter::class.java).updateProfile(postParams,0)

            }.show()
    }

    /**
     * 设置用户生日
     */
    private fun setUserBirthday(birthday : String){
        //选择指定的日期
        val selectedDate = Calendar.getInstance().apply { time = Configs.getUserInfo()!!.getDateFormat(birthday) }

        // 设置可选择的日期范围
        val startDate = Calendar.getInstance().apply {
            set(1950, 1, 1)
        }
        // Calendar months are zero-based, so the start set above is 1 February 1950; endDate is
        // the current moment, so future dates cannot be picked.
        val endDate = Calendar.getInstance()

        val popupView = TimePickerPopup(this).setDefaultDate(selectedDate).setYearRange(1950,1)
            .setDateRange(startDate,endDate)
            .setTimePickerListener(object : TimePickerListener{
                override fun onTimeConfirm(date: Date, view: View) {
                    val postParams = UpdateUserInfo().apply {
                        // Formats the confirmed date compactly, e.g. 5 March 1990 becomes
                        // "19900305"; the request is sent from inside apply once the field is set.
                        this.birthday = Configs.getUserInfo()!!.getDateFormat(date,"yyyyMMdd")
                        LogUtils.d("onTimeConfirm: ")
                        getPresenter(UserMvp.Presenter::class.java).updateProfile(this,0)
                    }
                }

                override fun onTimeChanged(date: Date) {

                }

            })
        XPopup.Builder(this)
            .asCustom(popupView)
            .show()
    }

    /**
     * 初始化城市数据
     */
    private fun initCityJson() {
        val cityConfig: JDCityConfig = JDCityConfig
            .Builder()
            .build()
        // Province, city and district levels, matching the three beans passed to onSelected in
        // setAddress.
        cityConfig.showType = (JDCityConfig.ShowType.PRO_CITY_DIS)

        cityPicker = JDCityPicker()

        // The picker is initialised with this activity before its config is applied.
        cityPicker.init(this)
        cityPicker.setConfig(cityConfig)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // Only tag 0, used by the profile updates, triggers requestUpdateUserInfo.
        super.responseCallback(from, data, extro)
        //刷新用户信息
        if (from == 0) requestUpdateUserInfo()
    }

    override fun onUserInfoUpdate() {
        // Ends the refresh state begun by onRefreshEvent and redraws the rows from the updated
        // Configs data.
        stopRefresh()
        refreshView()
    }


    /**
     * Overload that opens the text editor for one field, passing the modify type under
     * MODIFY_PARAMS_KEY so the result returns with MODIFY_USER_INFO_CODE.
     */
    private fun startActivity(type : Int){
        val intent = Intent(this, InputModifyInfoActivity::class.java)
        intent.putExtra(InputModifyInfoActivity.MODIFY_PARAMS_KEY, type)
        startActivityForResult(intent,MODIFY_USER_INFO_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the user only when the edit screen reports RESULT_OK. A cancelled edit leaves
        // the view as is.
        if(requestCode == MODIFY_USER_INFO_CODE && resultCode == RESULT_OK) requestUpdateUserInfo()
    }
}
