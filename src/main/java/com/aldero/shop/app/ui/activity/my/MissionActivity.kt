/*
 * Drives a seven-slot daily sign-in strip and a task list. doBusiness and onRefreshEvent request
 * mission data tagged MISSION. On each mission response, responseCallback clears the slots with
 * initStyle, highlights the day before today, marks today's slot, sets the sign button label and
 * loads the tasks into the RecyclerView. Tapping the button calls signIn, which sends a request
 * tagged SIGN_IN; success reloads the mission data and failure shows a toast. The button label
 * doubles as state, and initView must fill tvList and dateList before any mission response indexes
 * them.
 */
package com.aldero.shop.app.ui.activity.my

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.MissionAdapter
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.MissionsBean
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.view.PageLoading.IPageLoadingView

class MissionActivity: BaseMvpActivity(), View.OnClickListener {
    /**
     * Tags sent with presenter requests; responses are told apart by comparing them with from in
     * responseCallback and with extro in responseError.
     */
    private val MISSION: Int = 100
    private val SIGN_IN: Int = 101
    private val SIGN_LATER: Int = 102

    /**
     * Reward labels for days one to seven in index order, filled once in initView and indexed by
     * the computed day slot.
     */
    private var tvList = ArrayList<TextView>()
    /**
     * Day labels parallel to tvList, so the same index marks the same day.
     */
    private var dateList = ArrayList<TextView>()

    override fun onBindLayout(): Int {
        return R.layout.activity_mission
    }

    override fun initListener() {
        // All clickable views share onClick, which compares the tapped view to pick its action.
        findViewById<Button>(R.id.bt_sign).setOnClickListener(this)
        findViewById<TextView>(R.id.mission_bt1).setOnClickListener(this)
        findViewById<TextView>(R.id.mission_bt2).setOnClickListener(this)
    }

    override fun injectPresenter() {
        addPresenter(UserMvp.Presenter())
    }

    override fun doBusiness() {
        getMissionData()
    }

    override fun onRefreshEvent() {
        super.onRefreshEvent()
        getMissionData()
    }

    private fun getMissionData() {
        getPresenter(UserMvp.Presenter::class.java).getMission(MISSION)
    }

    private fun signIn() {
        // Skips the request once responseCallback has set the signed label, so repeat taps send
        // nothing.
        if (findViewById<Button>(R.id.bt_sign).text == "已签到") {
            return
        }
        // The loading indicator is dismissed in responseCallback or responseError, whichever
        // answers.
        showLoading()
        getPresenter(UserMvp.Presenter::class.java).signIn(SIGN_IN)
    }

    override fun initView(savedInstanceState: Bundle?) {
        hideTitlebar()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // With no user info the safe call sets the label to null, which shows nothing.
        findViewById<TextView>(R.id.mission_all).text = Configs.getUserInfo()?.formatCurrency
        tvList.add(findViewById(R.id.tv_mission1))
        tvList.add(findViewById(R.id.tv_mission2))
        tvList.add(findViewById(R.id.tv_mission3))
        tvList.add(findViewById(R.id.tv_mission4))
        tvList.add(findViewById(R.id.tv_mission5))
        tvList.add(findViewById(R.id.tv_mission6))
        tvList.add(findViewById(R.id.tv_mission7))

        dateList.add(findViewById(R.id.mission_data1))
        dateList.add(findViewById(R.id.mission_data2))
        dateList.add(findViewById(R.id.mission_data3))
        dateList.add(findViewById(R.id.mission_data4))
        dateList.add(findViewById(R.id.mission_data5))
        dateList.add(findViewById(R.id.mission_data6))
        dateList.add(findViewById(R.id.mission_data7))
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Refresh and loading are stopped for every response, whatever its tag.
        stopRefresh()
        dissLoading()

        if (from == MISSION) {
            val missions = data as MissionsBean
            // Clears highlights and today markers left by the previous response, so a reload after
            // signing in shows no stale state.
            initStyle()
            findViewById<TextView>(R.id.tv_mission1).text = "+" + missions.signTadpole
            findViewById<TextView>(R.id.tv_mission2).text = "+" + missions.signTadpole
            findViewById<TextView>(R.id.tv_mission3).text = "+" + missions.signTadpole
            findViewById<TextView>(R.id.tv_mission4).text = "+" + missions.signTadpole
            findViewById<TextView>(R.id.tv_mission5).text = "+" + missions.signTadpole
            findViewById<TextView>(R.id.tv_mission6).text = "+" + missions.signTadpole
            // The seventh day shows double: signTadpole 5 gives +5 on slots one to six and +10
            // here.
            findViewById<TextView>(R.id.tv_mission7).text = "+" + missions.signTadpole * 2
            // The streak's place in its week, today's own sign-in not counted: signDay 9 signed
            // today gives 1, so tvList[0] and tvList[1] are highlighted.
            val today: Int = (missions.signDay - missions.isSign) % 7
            // Only the single slot before today's is highlighted, not every earlier one; today 0
            // highlights none.
            if (today > 0) {
                tvList[today - 1].setBackgroundResource(R.drawable.res_text_bg3_1)
            }
            // 0 means not yet signed in today
            if (missions.isSign == 0) {
                // When not yet signed, the marker sits one slot after today and wraps to slot 0
                // when today is 6 or above.
                if (today >= 6) {
                    dateList[0].text = "今天"
                } else {
                    dateList[today + 1].text = "今天"
                }
                findViewById<TextView>(R.id.bt_sign).text = "签到"
            } else {
                // When signed, signDay 7 with isSign 1 gives today 6, so dateList[6] reads today
                // and both tvList[5] and tvList[6] are highlighted.
                dateList[today].text = "今天"
                tvList[today].setBackgroundResource(R.drawable.res_text_bg3_1)
                findViewById<TextView>(R.id.bt_sign).text = "已签到"
            }

            // A new layout manager and adapter are set on each mission response, replacing the
            // previous task list.
            findViewById<RecyclerView>(R.id.mission_recycler).layoutManager = LinearLayoutManager(this)
            val missionAdapter = MissionAdapter(missions.tadpoleTasks)
            findViewById<RecyclerView>(R.id.mission_recycler).adapter = missionAdapter
        } else if (from == SIGN_IN) {
            Log.e("ramon", "签到成功")
            // Reloading refreshes the strip and switches the button to the signed label.
            getMissionData()
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        stopRefresh()
        dissLoading()

        // Only sign-in failures show a toast; other failures just stop the loading state before
        // the base class handles them.
        if (extro == SIGN_IN) {
            Toast.makeText(this, "签到失败" + throwable.message, Toast.LENGTH_SHORT).show()
        }

        return super.responseError(throwable, extro)
    }

    private fun initStyle() {
        // Resets all seven slots to the plain background and clears every day label.
        findViewById<TextView>(R.id.tv_mission1).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission2).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission3).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission4).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission5).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission6).setBackgroundResource(R.drawable.res_text_bg3)
        findViewById<TextView>(R.id.tv_mission7).setBackgroundResource(R.drawable.res_text_bg3)

        findViewById<TextView>(R.id.mission_data1).text = ""
        findViewById<TextView>(R.id.mission_data2).text = ""
        findViewById<TextView>(R.id.mission_data3).text = ""
        findViewById<TextView>(R.id.mission_data4).text = ""
        findViewById<TextView>(R.id.mission_data5).text = ""
        findViewById<TextView>(R.id.mission_data6).text = ""
        findViewById<TextView>(R.id.mission_data7).text = ""
    }

    override fun onClick(v: View?) {
        // Branches by comparing the tapped view against fresh findViewById lookups; views that
        // match none do nothing.
        if (v == findViewById<ImageView>(R.id.iv_back)) {
            finish()
        } else if (v == findViewById<TextView>(R.id.mission_bt1)) {
            RouterHelper.goContainerPage(this, "/module_main/fragment/KedouDetail")
        } else if (v == findViewById<TextView>(R.id.mission_bt2)) {
            val intent: Intent = Intent(this, MissionByLawActivity::class.java)
            startActivity(intent)
        } else if (v == findViewById<Button>(R.id.bt_sign)) {
            signIn()
        }
    }

}
