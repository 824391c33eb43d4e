/*
 * Shows a full-width, bottom-anchored dialog in which the user picks a province, city and area
 * from a three-column picker, and reports the choice on confirm. The picker's change callbacks
 * keep the chosen positions and names in the dialog's public fields. setCurrentAddress can
 * preselect the columns by matching a space-separated address against OptionsWindowHelper's item
 * lists. The confirm button passes the stored values to the listener, while the cancel button
 * clears them.
 */
package com.bradanix.citypicker.view

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bradanix.citypicker.R
import com.bradanix.citypicker.listener.OnAreaSelectedListener
import com.bradanix.citypicker.picker_2.OptionsWindowHelper
import com.bradanix.citypicker.pickerview.CharacterPickerView
import com.bradanix.citypicker.pickerview.OnOptionChangedListener

class CityPickerDialog : Dialog, View.OnClickListener {
    /**
     * Only the picker's onOptionChanged callback updates the positions, so confirming without
     * moving the picker reports 0, 0, 0; the names stay null until onOptionChangedArea fires.
     */
    var provincePosition: Int? = 0//省的position
    var cityPosition: Int? = 0//市的postion
    var areaPosition: Int? = 0//区的postion
    var provinceName: String? = null
    var cityName: String? = null
    var areaName: String? = null

    var mOnAreaSelectedListener: OnAreaSelectedListener? = null
    private val pickerView: CharacterPickerView

    constructor(context: Activity) : super(context, R.style.bottom_dialog) {
        setContentView(R.layout.dialog_picker_city)
        // The back key does not close the dialog, but a touch outside it does.
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        //宽度为屏幕宽度
        val lp = window.attributes
        lp.width = getScreenWidth(context)
        //高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setWindowAnimations(R.style.dialog_anim) //设置窗口弹出动画
        window.setGravity(Gravity.CENTER or Gravity.BOTTOM)

        val tvLeft = findViewById<TextView>(R.id.tvLeft)
        tvLeft.text = "取消"
        tvLeft.setOnClickListener(this)
        val tvRight = findViewById<TextView>(R.id.tvRight)
        tvRight.text = "确定"
        tvRight.setOnClickListener(this)

        pickerView = findViewById(R.id.pickerView)
        // Positions and names arrive through two separate callbacks, and each callback updates
        // only its own three fields.
        pickerView.setOnOptionChangedListener(object : OnOptionChangedListener {
            override fun onOptionChanged(option1: Int, option2: Int, option3: Int) {
                provincePosition = option1
                cityPosition = option2
                areaPosition = option3
            }

            override fun onOptionChangedArea(province: String?, city: String?, area: String?) {

                provinceName = province
                cityName = city
                areaName = area
            }
        })
        OptionsWindowHelper.setPickerData(pickerView,context)

    }

    /**
     * getMetrics fills dm from the default display, and only widthPixels is used, so the dialog
     * spans the full width in pixels.
     */
    fun getScreenWidth(context: Activity): Int {
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * Expects "province city [area]" separated by spaces. For example, "P C A" selects the indices
     * (i, j, k) whose items equal P, C and A. Without an area, the area column is set to 0. If any
     * level fails to match, the method returns without changing the picker.
     */
    fun setCurrentAddress(currentAddress: String) {
        if (TextUtils.isEmpty(currentAddress)) return
        if (!currentAddress.contains(" ")) return

        // dropLastWhile removes only trailing empty pieces, so "P C " yields two items, but "P  C"
        // with a double space yields an empty city.
        val strings = currentAddress.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (strings.size < 2) return
        val province = strings[0]
        val city = strings[1]
        val area = if (strings.size > 2) strings[2] else null

        //遍历省
        val provinceItems = OptionsWindowHelper.provinceItems
        if (provinceItems == null)
            return
        val intVal = provinceItems.size
        for (i in 0 until intVal) {

            if (provinceItems[i] != province)
                continue
            // cityItems and areaItems are indexed in parallel with provinceItems, first by i and
            // then by j.
            val cityItems = OptionsWindowHelper.cityItems[i]
            //遍历市
            val cityIntVal = cityItems.size
            for (j in 0 until cityIntVal) {
                if (OptionsWindowHelper.cityItems[i][j] != city)
                    continue
                if (TextUtils.isEmpty(area)) {
                    pickerView.setSelectOptions(i, j, 0)
                    return
                } else {
                    val areaItems = OptionsWindowHelper.areaItems[i][j]
                    val threeIntVal = areaItems.size
                    for (k in 0 until threeIntVal) {
                        if (OptionsWindowHelper.areaItems[i][j][k] == area) {
                            pickerView.setSelectOptions(i, j, k)
                            return
                        }
                    }
                    return
                }
            }

            // Only the first matching province is checked; if its city is not found, the loop
            // stops here.
            return
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLeft -> {
                // The fields are reset after cancelling, so a later confirm without picker
                // movement reports zeros and an empty address string.
                cancel()
                provincePosition = 0
                cityPosition = 0
                areaPosition = 0
                provinceName = null
                cityName = null
                areaName = null
            }
            R.id.tvRight -> {
                // A confirm does not reset the fields, so the previous values remain when the
                // dialog is shown again.
                cancel()
                mOnAreaSelectedListener?.apply {
                    onAreaSelected(provincePosition, cityPosition, areaPosition)
                    // Joins the leading non-empty names. For example, province "P", city "C" and
                    // an empty area give "P C"; an empty province gives "" whatever the other
                    // names are.
                    val addressStr =
                        if (TextUtils.isEmpty(provinceName)) ""
                        else if (TextUtils.isEmpty(cityName)) provinceName
                        else if (TextUtils.isEmpty(areaName)) "$provinceName $cityName"
                        else "$provinceName $cityName $areaName"
                    onAreaSelectedStr(addressStr?.toString() ?: "")
                    // The area is passed through as it is and may be null, while the province and
                    // city fall back to "".
                    onAreaSelectedStr(provinceName ?: "", cityName ?: "", areaName)
                }
            }
        }
    }
}
