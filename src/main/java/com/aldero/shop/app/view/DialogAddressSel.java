/*
 * Two-step province-then-city picker shown as a bottom sheet. One list, shared with
 * ZoneListAdapter, is refilled by getSystemCity with either provinces (level 0) or the cities of
 * one province (level 1). Tapping a province loads its cities, and tapping a city hands both picks
 * to OnCitySelectListener and closes the dialog. The two tab buttons switch between the levels and
 * reload the data. currentZoneType, mZonePro and mZoneCity record which level is shown and what
 * has been picked.
 */
package com.aldero.shop.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldero.shop.app.R;
import com.aldero.shop.app.adapter.ZoneListAdapter;
import com.aldero.shop.app.bean.Zone;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.listener.OnCitySelectListener;
import com.aldero.shop.app.listener.OnItemClickListener;
import com.aldero.shop.app.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogAddressSel extends Dialog {

    @BindView(R.id.btnFirst)
    TextView btnFirst;
    @BindView(R.id.btnSecond)
    TextView btnSecond;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.rvZoneList)
    RecyclerView rvZoneList;
    private ZoneListAdapter mZoneListAdapter;
    private List<Zone> mZoneList;
    /**
     * Holds the picked province and city; picking a new province resets mZoneCity to null.
     */
    private Zone mZonePro, mZoneCity;
    /**
     * 0 while the list holds provinces, 1 while it holds cities; it changes only after a load
     * succeeds, so a row tap is read against the level actually shown.
     */
    private int currentZoneType;
    private Context context;

    public DialogAddressSel(@NonNull Context context, final OnCitySelectListener onCitySelectListener) {
        super(context, R.style.dialog);
        this.context = context;
        setContentView(R.layout.dialog_address_sel);
        ButterKnife.bind(this);
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The context must be an Activity or these casts throw. The window takes full width and
        // four fifths of the height (1920 px gives 1536) and sits at the bottom.
        params.width = Utils.getScreenWidth((Activity) context);
        params.height = Utils.getScreenHeight((Activity) context) * 4 / 5;
        mWindow.setAttributes(params);
        mWindow.setGravity(Gravity.BOTTOM);
        // The adapter keeps this same list and getSystemCity refills it in place, so
        // notifyDataSetChanged is enough to refresh the rows.
        mZoneList = new ArrayList<>();
        rvZoneList.setFocusable(false);
        rvZoneList.setFocusableInTouchMode(false);
        rvZoneList.setLayoutManager(new LinearLayoutManager(context));
        mZoneListAdapter = new ZoneListAdapter(context, mZoneList, null, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // A province tap stores it, clears any earlier city and loads its cities; the
                // provinces stay on screen until that load succeeds.
                if (currentZoneType == 0) {
                    btnSecond.setVisibility(View.VISIBLE);
                    btnSecond.setText("请选择");
                    mZonePro = mZoneList.get(position);
                    btnFirst.setText(mZonePro.getName());
                    mZoneCity = null;
                    mZoneListAdapter.setCurrentZone(mZonePro);
                    mZoneListAdapter.notifyDataSetChanged();
                    getSystemCity(mZoneList.get(position).getId(), 1);
                } else {
                    btnSecond.setText(mZoneList.get(position).getName());
                    mZoneCity = mZoneList.get(position);
                    btnSecond.setText(mZoneCity.getName());
                    mZoneListAdapter.setCurrentZone(mZoneCity);
                    mZoneListAdapter.notifyDataSetChanged();
                    if (onCitySelectListener != null) {
                        onCitySelectListener.onCitySelected(mZonePro, mZoneCity);
                    }
                    cancel();
                }
            }
        });
        rvZoneList.setAdapter(mZoneListAdapter);
        getSystemCity(0, 0);
    }


    @OnClick({R.id.btnFirst, R.id.btnSecond, R.id.imgClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFirst:
                // A tab reloads only when not already selected. Selection flips before the
                // request, and onError restores it if the load fails.
                if (!btnFirst.isSelected()) {
                    btnFirst.setSelected(true);
                    btnSecond.setSelected(false);
                    getSystemCity(0, 0);
                }
                break;
            case R.id.btnSecond:
                // The city tab does nothing until a province is chosen, because its parentId comes
                // from mZonePro.
                if (!btnSecond.isSelected() && mZonePro != null) {
                    btnFirst.setSelected(false);
                    btnSecond.setSelected(true);
                    getSystemCity(mZonePro.getId(), 1);
                }
                break;
            case R.id.imgClose:
                cancel();
                break;
        }
    }

    // leval 0 loads provinces, leval 1 loads the cities of parentId
    private void getSystemCity(int parentId, final int leval) {
        // For leval 1 the request carries parentId, e.g. {parentId=5, leval=1}; for leval 0 it
        // carries only {leval=0}.
        Map<String, String> params = new HashMap<>();
        if (leval == 1) {
            params.put("parentId", String.valueOf(parentId));
        }
        params.put("leval", String.valueOf(leval));
        OkGo.<LzyResponse<List<Zone>>>get(Urls.SYSTEM_GET_SYSTEM_CITY)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LzyResponse<List<Zone>>>(context, true) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Zone>>> response) {
                        // The list is replaced in place, and only then do the level and tab state
                        // move to the new data.
                        mZoneList.clear();
                        mZoneList.addAll(response.body().getData());
                        currentZoneType = leval;
                        if (leval == 0) {
                            // Highlights the remembered pick for this level, which is still null
                            // before anything has been chosen.
                            mZoneListAdapter.setCurrentZone(mZonePro);
                            btnFirst.setSelected(true);
                            btnSecond.setSelected(false);
                        } else {
                            mZoneListAdapter.setCurrentZone(mZoneCity);
                            btnFirst.setSelected(false);
                            btnSecond.setSelected(true);
                        }
                        mZoneListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Zone>>> response) {
                        super.onError(response);
                        // Put the tabs back in line with the list that is still shown.
                        boolean shown = !mZoneList.isEmpty();
                        // If the list is empty, neither tab remains selected.
                        btnFirst.setSelected(shown && currentZoneType == 0);
                        btnSecond.setSelected(shown && currentZoneType == 1);
                    }
                });
    }

}
