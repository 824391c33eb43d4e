/*
 * Shows the user's coupons in three tabs (unused, used, expired), each backed by its own
 * SwipeRecyclerView and adapter. The tab listener toggles which list is visible. onCreate builds
 * the tabs and views, requests all coupons through CouponModeImpl and wires the adapters.
 * onMyCouponSuccess sorts the result by status into the three lists in place and updates the tab
 * counts. A code entered in the title-bar popup is sent for conversion; on success the full list
 * is requested again, and any failure is shown in a confirm popup.
 */
package com.aldero.shop.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.aldero.shop.app.R;
import com.aldero.shop.app.adapters.decoration.RecycleViewDecoration;
import com.aldero.shop.app.adapters.my.MyCouponInvAdapter;
import com.aldero.shop.app.adapters.my.MyCouponUnvAdapter;
import com.aldero.shop.app.base.BaseActivity;
import com.aldero.shop.app.controller.my.impl.CouponModeImpl;
import com.aldero.shop.app.controller.my.interfaces.ICouponListener;
import com.aldero.shop.app.controller.my.mode.CouponMode;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.mivemex.base.entity.Coupon;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements ICouponListener {

    private SwipeRecyclerView swipeRcvMyCoupons;

    private MyCouponInvAdapter myCouponAdapter;
    private List<Coupon> coupons;
    /**
     * Holds the code for the conversion request. It is cleared before each add, so every request
     * carries exactly one code.
     */
    private List<String> covertCodes;
    private CouponMode couponMode;
    private SwipeRecyclerView swipeRcvMyCoupons2;
    private MyCouponUnvAdapter myCouponAdapter2;
    private SwipeRecyclerView swipeRcvMyCoupons3;

    /**
     * These are the three tab lists, each wrapped by one adapter in initRcvView: validCoupons by
     * myCouponAdapter, userdCoupon by myCouponAdapter2 and inValidcoupon by myCouponAdapter3. They
     * are refilled in place, so the adapters keep valid references.
     */
    private List<Coupon> validCoupons;
    private List<Coupon> userdCoupon;
    private MyCouponUnvAdapter myCouponAdapter3;
    private List<Coupon> inValidcoupon;
    TabLayout tabLayout;
    private View mTvCouponToCenter;
    private View mClCouponToCenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // bindView runs first because it creates the tabs and finds the three lists that
        // initRcvView configures.
        bindView(getWindow().getDecorView());
        setTitle();
        initMode();
        initRcvView();
    }

    private void setTitle() {
        setTitle("优惠券");
        setRightTxtListener("兑换优惠券", (View view) -> showConvertCoupon());
    }

    private void initMode() {
        covertCodes = new ArrayList<>();
        coupons = new ArrayList<>();

        validCoupons = new ArrayList<>();
        userdCoupon = new ArrayList<>();
        inValidcoupon = new ArrayList<>();
        couponMode = new CouponModeImpl(this);
        // The lists are created here, before initRcvView hands them to the adapters; replies fill
        // these same list objects.
        couponMode.requestMyAllCoupon(this);
    }

    private void showConvertCoupon() {
        // The popup is destroyed on dismiss, and autoDismiss(false) stops it from closing by
        // itself when the user confirms.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .asInputConfirm("兑换优惠券", null, null, null,
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Surrounding spaces are trimmed, so "  AB12 " is sent as "AB12".
                                // Blank input sends nothing.
                                String code = text.trim();
                                if (!TextUtils.isEmpty(code)) {
                                    covertCodes.clear();
                                    covertCodes.add(code);
                                    couponMode.requestCovertCoupon(covertCodes, MyCouponActivity.this);
                                }
                            }
                        }, null, R.layout.my_coupon_covert_input_pop)
                .show();
    }

    private void initRcvView() {
        myCouponAdapter = new MyCouponInvAdapter(validCoupons);
        swipeRcvMyCoupons.setLayoutManager(new LinearLayoutManager(mContext));
        // All three lists use the same decoration values and color.
        swipeRcvMyCoupons.addItemDecoration(new RecycleViewDecoration(mContext, 0, 15f, mContext.getResources().getColor(R.color.color_ebebeb)));
        swipeRcvMyCoupons.setAdapter(myCouponAdapter);

        // The same adapter class backs the used and expired lists; the boolean passed here is what
        // sets them apart.
        myCouponAdapter2 = new MyCouponUnvAdapter(userdCoupon, true);
        swipeRcvMyCoupons2.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRcvMyCoupons2.addItemDecoration(new RecycleViewDecoration(mContext, 0, 15f, mContext.getResources().getColor(R.color.color_ebebeb)));
        swipeRcvMyCoupons2.setAdapter(myCouponAdapter2);

        myCouponAdapter3 = new MyCouponUnvAdapter(inValidcoupon, false);
        swipeRcvMyCoupons3.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRcvMyCoupons3.addItemDecoration(new RecycleViewDecoration(mContext, 0, 15f, mContext.getResources().getColor(R.color.color_ebebeb)));
        swipeRcvMyCoupons3.setAdapter(myCouponAdapter3);
    }

    private void toUserCoupon(Coupon coupon) {

        if (coupon != null) {
            coupon.getToTypeId();
        }


    }

    private List<Coupon> getCouponsByType(List<Coupon> coupons, Boolean isuseded) {
        List<Coupon> couponByTypes = new ArrayList<>();

        if (coupons != null && coupons.size() > 0) {
            for (Coupon coupon : coupons) {
                if (isuseded) {
                    if (coupon.getStatus() == 2) {
                        couponByTypes.add(coupon);
                    }
                } else {
                    if (coupon.getStatus() != 2) {
                        couponByTypes.add(coupon);
                    }
                }
            }
        }
        return couponByTypes;
    }

    @Override
    public void onMyCouponSuccess(List<Coupon> coupons) {
        // A null or empty reply changes nothing, so the tabs keep their earlier counts and rows.
        if (coupons != null && coupons.size() > 0) {
            // A reload (after a code is converted) replaces the lists. A status outside 0 to 2 is
            // kept in coupons but lands in no tab.
            this.coupons.clear(); validCoupons.clear(); userdCoupon.clear(); inValidcoupon.clear();
            this.coupons.addAll(coupons);
            for (int i = 0; i < coupons.size(); i++) {
                Coupon coupon = coupons.get(i);
                int state = coupon.getStatus();
                // 0: unused, 1: used, 2: expired
                switch (state){
                    case 0:
                        validCoupons.add(coupon);
                        break;
                    case 1:
                        userdCoupon.add(coupon);
                        break;
                    case 2:
                        inValidcoupon.add(coupon);
                        break;
                }
            }

            // The tabs list follows tab positions 0 to 2. For example, statuses [0, 0, 1, 2] yield
            // counts of 2, 1 and 1 in the three titles.
            tabs.get(0).setText("未使用(" + validCoupons.size() + ")");
            tabs.get(1).setText("已使用(" + userdCoupon.size()+")");
            tabs.get(2).setText("已过期(" + inValidcoupon.size() + ")");

            myCouponAdapter.notifyDataSetChanged();
            myCouponAdapter2.notifyDataSetChanged();
            myCouponAdapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void onCouponCenterSuccess(List<Coupon> responseData) {
    }

    @Override
    public void onCouponCoverSuccess() {
        // A successful conversion triggers a full reload, which clears and refills every list
        // through onMyCouponSuccess.
        couponMode.requestMyAllCoupon(this);
    }

    @Override
    public void onFail(String errorMsg) {
        // Every failure reported through this listener, whether from the list load or from a
        // conversion, ends up in this popup.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .isRequestFocus(false)
                .autoOpenSoftInput(false)
                .asConfirm(errorMsg, null, null, null, null, null, false,
                        R.layout.my_coupon_covert_error)
                .show();
    }

    /**
     * The field initializer runs when the activity is constructed, before onCreate, so bindView
     * can add to this list.
     */
    ArrayList<TabLayout.Tab> tabs = new ArrayList<>();

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        int id = view.getId();
        // Both views lead to the coupon center. This screen finishes, so going back does not
        // return to it.
        if (id == R.id.tv_coupon_to_center || id == R.id.cl_coupon_to_center) {
            startActivity(CouponCenterActivity.class);
            this.finish();
        }
    }

    private void bindView(View decorView) {
        tabLayout = (TabLayout) decorView.findViewById(R.id.tabLayout);
        // The three tabs are created in order, so positions 0, 1 and 2 match the three lists and
        // the tabs entries.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("未使用");

        tabLayout.getTabAt(1).setText("已使用");

        tabLayout.getTabAt(2).setText("已过期");
        tabs.add(tabLayout.getTabAt(0));
        tabs.add(tabLayout.getTabAt(1));
        tabs.add(tabLayout.getTabAt(2));
        // The listener is added after the tabs already exist, so only later selection changes
        // drive visibility; what shows at first depends on the layout.
        initListener();
        swipeRcvMyCoupons = decorView.findViewById(R.id.swipe_rcv_my_coupons);
        swipeRcvMyCoupons2 = decorView.findViewById(R.id.swipe_rcv_my_coupons2);
        swipeRcvMyCoupons3 = decorView.findViewById(R.id.swipe_rcv_my_coupons3);



        mTvCouponToCenter = decorView.findViewById(R.id.tv_coupon_to_center);
        mClCouponToCenter = decorView.findViewById(R.id.cl_coupon_to_center);
        // Both entry views route through onViewClicked, so the navigation lives in one place.
        mTvCouponToCenter.setOnClickListener((View view) -> onViewClicked(view));
        mClCouponToCenter.setOnClickListener((View view) -> onViewClicked(view));
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Showing the selected tab's list here and hiding the unselected tab's list below
                // together leave only the current tab's list visible.
                switch (position) {
                    case 0:
                        MyCouponActivity.this.swipeRcvMyCoupons.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        MyCouponActivity.this.swipeRcvMyCoupons2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        MyCouponActivity.this.swipeRcvMyCoupons3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        MyCouponActivity.this.swipeRcvMyCoupons.setVisibility(View.GONE);
                        break;

                    case 1:
                        MyCouponActivity.this.swipeRcvMyCoupons2.setVisibility(View.GONE);
                        break;
                    case 2:
                        MyCouponActivity.this.swipeRcvMyCoupons3.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
