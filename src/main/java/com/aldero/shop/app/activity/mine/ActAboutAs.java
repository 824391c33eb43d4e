/*
 * Shows an "about" screen as a one-group list of rows, and sends each tapped row, by its member
 * type, to a dialog, a web page, another activity or an update check. initData starts an
 * asynchronous system-config request. Once that succeeds, the customer-service row takes the
 * contact from the config in place of the built-in default in telTitle. Dialing runs from a
 * confirm dialog, then a CALL_PHONE permission request, then an ACTION_DIAL intent built from
 * telTitle. After a cache clear, the clear-cache row's size text is rewritten in place, which
 * depends on that row's position in the list that getTeams builds.
 */
package com.aldero.shop.app.activity.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.OnChildClickListener;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.ActWebView;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.adapter.MineRecyclerAdapter;
import com.aldero.shop.app.bean.HetPaSystemConfig;
import com.aldero.shop.app.bean.Member;
import com.aldero.shop.app.bean.Team;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.utils.DataCleanManager;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.widget.ToolBarView;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ezy.boost.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's child-click callback itself, so every row tap arrives in onChildClick.
 */
public class ActAboutAs extends BYActivity implements OnChildClickListener {

    @BindView(R.id.tool_bar)
    ToolBarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter and later read by the clear-cache handler,
     * so getTeams clears and refills it rather than replacing it.
     */
    private List<Team> teams = new ArrayList<>();
    private MineRecyclerAdapter mMineRecyclerAdapter;
    /**
     * Number shown as the dialog title and later dialed; it starts at a built-in default and is
     * overwritten from the loaded config each time the customer-service row is tapped.
     */
    private String telTitle = "400-555-0100";
    /**
     * Null until getSystemConfig succeeds, and it stays null if that request fails, in which case
     * the default telTitle is used.
     */
    private HetPaSystemConfig hetPaSystemConfig;

    @Override
    public int bindLayout() {
        return R.layout.act_about_as;
    }


    @Override
    public void initView() {
        super.initView();
        toolBar.setTitleText("关于我们");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getTeams must fill the list before the adapter is created, because the adapter is built
        // on that list.
        mMineRecyclerAdapter = new MineRecyclerAdapter(this, getTeams());
        recyclerView.setAdapter(mMineRecyclerAdapter);
        // Group, title and child dividers each get their own drawable, so spacing between groups
        // differs from spacing between rows.
        GroupItemDecoration decoration = new GroupItemDecoration(mMineRecyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_10_dp, null));
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_dp, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(decoration);
        // Without this listener, taps on rows do nothing.
        mMineRecyclerAdapter.setOnChildClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();
        // The config is fetched after the view is set up, so a tap on customer service before the
        // reply arrives still uses the default number.
        getSystemConfig();
    }


    /**
     * Rebuilds the single group of rows. Order matters: the clear-cache handler updates index 6,
     * which is the seventh row here. The cache size is computed synchronously at build time, and
     * the version row shows "v" plus the version name, for example "v1.2.0".
     */
    public List<Team> getTeams() {
        teams.clear();
        List<Member> members = new ArrayList<>();
        members.add(new Member("联系客服", "", Member.MemberType.CUSTOMER_SERVICE));
        members.add(new Member("检查更新", "", Member.MemberType.UPDATE));
        members.add(new Member("加盟流程简介", "", Member.MemberType.JOIN_IN));
        members.add(new Member("代言规则", "", Member.MemberType.ENDORSEMENT));
        members.add(new Member("意见反馈", "", Member.MemberType.FEEDBACK));
        members.add(new Member("关于嘿啪", "", Member.MemberType.ABOUT_HEI_PA));
        members.add(new Member("清除缓存", DataCleanManager.getTotalCacheSize(this), Member.MemberType.SCAVENGING_CACHING));
        members.add(new Member("会员权益", "", Member.MemberType.MEMBERSHIP_RIGHTS));
        members.add(new Member("当前版本", "v" + AppUtils.getAppVersionName(), Member.MemberType.VERSION));
        // An empty group title with one team gives one untitled group holding all nine rows.
        teams.add(new Team("", members));
        return teams;
    }


    @Override
    public void onChildClick(View view, int groupPosition, int childPosition) {
        Team team = mMineRecyclerAdapter.getGroup(groupPosition);
        Member mine = team.getMembers().get(childPosition);
        // VERSION has no case here, so tapping the version row does nothing.
        switch (mine.getMemberType()) {
            case CUSTOMER_SERVICE:

                // Copies the config contact into telTitle, which diallPhone later reads after the
                // permission result comes back.
                if (hetPaSystemConfig != null) {
                    telTitle = hetPaSystemConfig.getContact();
                }
                DefaultConfirmDialog telConfirmDialog = new DefaultConfirmDialog(this, telTitle, "");
                telConfirmDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        telConfirmDialog.cancel();
                    }
                });
                telConfirmDialog.setRightButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission is asked only after the user confirms. The dialog is
                        // closed at once, and dialing happens later in the permission callback.
                        getPermission();
                        telConfirmDialog.cancel();
                    }
                });
                telConfirmDialog.show();
                break;
            case UPDATE:
                updateAPP();
                break;
            case JOIN_IN:
                ActWebView.gotoWebViewAct(this, Urls.URL_JOIN_RULE, "加盟流程");
                break;
            case ENDORSEMENT:
                ActWebView.gotoWebViewAct(this, Urls.URL_REP_RULES, "代言规则");
                break;
            case FEEDBACK:
                startActivity(ActFeedback.class);
                break;
            case ABOUT_HEI_PA:
                ActWebView.gotoWebViewAct(this, Urls.URL_ABOUT_US, "关于嘿啪");
                break;
            case SCAVENGING_CACHING:
                DefaultConfirmDialog defaultConfirmDialog = new DefaultConfirmDialog(this, "", "是否确定要清除缓存？");
                defaultConfirmDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        defaultConfirmDialog.cancel();
                    }
                });
                defaultConfirmDialog.setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataCleanManager.clearAllCache(ActAboutAs.this);
                        // Index 6 is the clear-cache row in getTeams order; its size text is
                        // recomputed after clearing and shown through a full adapter refresh.
                        teams.get(0).getMembers().get(6).setUserInfo(DataCleanManager.getTotalCacheSize(ActAboutAs.this));
                        mMineRecyclerAdapter.notifyDataSetChanged();
                        defaultConfirmDialog.cancel();
                    }
                });
                defaultConfirmDialog.show();
                break;
            case MEMBERSHIP_RIGHTS:
                ActWebView.gotoWebViewAct(this, Urls.URL_VIP_RULE, "会员权益");
                break;
        }
    }

    /**
     * diallPhone runs only when CALL_PHONE is granted; a denial leaves the callback empty, so
     * nothing happens.
     */
    private void getPermission() {
        new RTPermission.Builder()
                .permissions(Manifest.permission.CALL_PHONE)
                .start(this, new OnPermissionResultListener() {
                    @Override
                    public void onAllGranted(String[] strings) {
                        diallPhone();
                    }

                    @Override
                    public void onDeined(String[] strings) {
                    }
                });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; a
     * telTitle of X becomes the URI "tel:X".
     */
    public void diallPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + telTitle));
        startActivity(intent);
    }

    /**
     * The update check runs only after both storage permissions are granted. Turning off wifi-only
     * lets the check run on any network, and a denial does nothing.
     */
    private void updateAPP() {
        new RTPermission.Builder()
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .start(this, new OnPermissionResultListener() {
                    @Override
                    public void onAllGranted(String[] strings) {
                        UpdateManager.setWifiOnly(false);
                        UpdateManager.setUrl(Urls.VERSION_MESSAGE, "aldero");
                        UpdateManager.check(ActAboutAs.this);
                    }

                    @Override
                    public void onDeined(String[] strings) {
                    }
                });
    }

    /**
     * The request is tagged with this activity so it can be matched by tag. Only onSuccess stores
     * data, so an error leaves hetPaSystemConfig null.
     */
    private void getSystemConfig() {
        OkGo.<LzyResponse<HetPaSystemConfig>>get(Urls.SYSTEM_GET_SYSTEM_CONFIG)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<HetPaSystemConfig>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onSuccess(response);
                        hetPaSystemConfig = response.body().getData();
                    }

                    @Override
                    public void onError(Response<LzyResponse<HetPaSystemConfig>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
