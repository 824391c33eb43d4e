/*
 * Shows an about screen with the app icon, the app name and a "v"-prefixed version name, all read
 * at runtime through AppUtils, above a vertical list of centered lines taken from the about_us
 * string array. initView fills the header views, wraps the array in the inner MyAboutAdapter and
 * attaches it to the RecyclerView with a LinearLayoutManager. MyAboutAdapter builds each row as a
 * plain TextView in code, and MyHolder centers that text. The company text view is also passed to
 * DevHelper.changeDevEnv.
 */
package com.aldero.shop.app.ui.activity.my

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.aldero.shop.app.R
import com.aldero.shop.app.utils.CustomViewSizeUtils
import com.mivemex.base.mvp.base.BaseActivity
import com.mivemex.base.view.CircleImageView
import com.mivemex.common.util.DevHelper

@Route(path = RouterPage.ActivityPage.Main_AboutUs)
class AboutUsActivity : BaseActivity() {

    /**
     * Set in initView, and holds the copied string array for as long as the screen exists.
     */
    private lateinit var adapter: MyAboutAdapter

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_about_us
    }

    override fun getToolbarTitle(): String {
        return "关于我们"
    }

    override fun initView(bundle: Bundle?) {
        val ivLogo: CircleImageView = findViewById(R.id.ivLogo)
        ivLogo.setImageDrawable(AppUtils.getAppIcon()!!)
        findViewById<TextView>(R.id.tvAboutAppName).text = AppUtils.getAppName().toString()
        // The version name gets a "v" prefix, so version name 1.2.0 displays as v1.2.0.
        findViewById<TextView>(R.id.tvAboutApVersion).text = "v${AppUtils.getAppVersionName()}"

        // Each array entry becomes one row, in resource order; an empty array gives an empty list.
        val aboutDatas = contextObj.resources.getStringArray(R.array.about_us)
        adapter = MyAboutAdapter(aboutDatas.toMutableList())
        findViewById<RecyclerView>(R.id.rvAboutUsIntroduces).layoutManager = LinearLayoutManager(
            contextObj
        )
        findViewById<RecyclerView>(R.id.rvAboutUsIntroduces).adapter = adapter

        DevHelper.changeDevEnv(findViewById<TextView>(R.id.tvAboutUsCompany))
    }

    override fun initListener() {
    }

    override fun doBusiness() {
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds only because onCreateViewHolder always creates a bare TextView as the
         * item view.
         */
        var textView: TextView = itemView as TextView

        init {
            textView.gravity = Gravity.CENTER
        }
    }

    inner class MyAboutAdapter(private val datas: List<String>?) : RecyclerView.Adapter<MyHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            // Rows are built in code with 12sp text, full width and a fixed height of 30dp
            // converted to pixels by dip2px; the padding values are raw pixels.
            val tv = TextView(contextObj)
            tv.setTextColor(contextObj.resources.getColor(R.color.color_1d1d1d))
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CustomViewSizeUtils.dip2px(contextObj, 30f)
            )
            tv.textSize = 12f
            tv.setPadding(0, 8, 0, 8)
            tv.layoutParams = params
            return MyHolder(tv)
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // With a null list getItemCount returns 0, so no rows are bound and this branch binds
            // nothing.
            datas?.let {
                val text = it[position]
                holder.textView.text = text
            }
        }

        override fun getItemCount(): Int {
            return datas?.size ?: 0
        }
    }
}
