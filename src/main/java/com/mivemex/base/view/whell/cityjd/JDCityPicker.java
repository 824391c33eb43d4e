/*
 * Loads province, city and district names once into three parallel static lists, then shows them
 * as NumberPicker columns in a dialog, where changing a higher column reloads the ones below it.
 * init must run before showCityPicker, since it stores the context the dialog is built with and
 * fills the lists. On OK the three positions become beans, with a district id built from them;
 * cancelling by button or by back goes to onCancel. The lists are shared by every instance and are
 * not parsed again once set.
 */
package com.mivemex.base.view.whell.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mivemex.base.view.whell.Interface.OnCityItemClickListener;
import com.mivemex.base.view.whell.bean.CityBean;
import com.mivemex.base.view.whell.bean.DistrictBean;
import com.mivemex.base.view.whell.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 省市区选择器。城市数据来自 assets/province.json（[{"name":省,"city":[{"name":市,"area":[区县]}]}]），
 * 第一次 init 时解析并缓存。区县 id 由省、市、区县在文件中的序号组成（如 "010203"）。
 */
public class JDCityPicker {

    private static final String FILE_NAME = "province.json";

    /** 省名、各省的市名、各市的区县名，下标一一对应；解析一次 */
    private static List<String> provinces;
    private static List<List<String>> cities;
    private static List<List<List<String>>> areas;

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        parse(context);
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // Nothing shows when the data failed to load or held no province with cities.
        if (provinces == null || provinces.isEmpty()) return;
        final boolean showDistrict = config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS;
        final NumberPicker provincePicker = new NumberPicker(context);
        final NumberPicker cityPicker = new NumberPicker(context);
        final NumberPicker districtPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        // The district picker is always built and filled but only added in PRO_CITY_DIS mode; in
        // PRO_CITY mode its value is not used.
        if (showDistrict) layout.addView(districtPicker, params);

        setValues(provincePicker, provinces);
        // Index 0 is safe here: parse keeps only provinces with at least one city, and each kept
        // city has a list, possibly empty, of districts.
        setValues(cityPicker, cities.get(0));
        setValues(districtPicker, areas.get(0).get(0));
        // Changing the province resets the city column to that province's first city and the
        // district column to that city's districts.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setValues(cityPicker, cities.get(newVal));
            setValues(districtPicker, areas.get(newVal).get(0));
        });
        // Reads the current province so the district list matches the chosen pair.
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                setValues(districtPicker, areas.get(provincePicker.getValue()).get(newVal)));

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int p = provincePicker.getValue();
                    int c = cityPicker.getValue();
                    int d = districtPicker.getValue();
                    List<String> districtNames = areas.get(p).get(c);
                    // Positions are 0-based and each part is padded to two digits: province 0,
                    // city 1, district 2 gives "010203". A city without districts, or PRO_CITY
                    // mode, gives an empty id and name.
                    DistrictBean district = showDistrict && !districtNames.isEmpty()
                            ? new DistrictBean(String.format(Locale.US, "%02d%02d%02d", p + 1, c + 1, d + 1), districtNames.get(d))
                            : new DistrictBean("", "");
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(provinces.get(p)), new CityBean(cities.get(p).get(c)), district);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }

    /** 一列的可选值；空列显示一个空项 */
    private static void setValues(NumberPicker picker, List<String> values) {
        // An empty list becomes one blank entry, so maxValue is 0 rather than -1 and the column
        // still shows.
        String[] shown = values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        // Clearing the displayed values first keeps the picker from reading the old array against
        // a larger new range, which would index past its end.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Synchronized, with the null check first, so concurrent first calls parse the asset only
     * once.
     */
    private static synchronized void parse(Context context) {
        if (provinces != null) return;
        List<String> provinceNames = new ArrayList<>();
        List<List<String>> cityNames = new ArrayList<>();
        List<List<List<String>>> areaNames = new ArrayList<>();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole asset into memory before decoding it as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                JSONArray cityArray = province.optJSONArray("city");
                List<String> provinceCities = new ArrayList<>();
                List<List<String>> provinceAreas = new ArrayList<>();
                // A missing "city" array counts as no cities; a missing "area" array gives an
                // empty district list.
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    JSONArray areaArray = city.optJSONArray("area");
                    List<String> cityAreas = new ArrayList<>();
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        cityAreas.add(areaArray.getString(k));
                    }
                    provinceCities.add(city.optString("name"));
                    provinceAreas.add(cityAreas);
                }
                // Provinces without cities are skipped, which keeps the three lists the same
                // length and moves later provinces up one index.
                if (provinceCities.isEmpty()) continue;
                provinceNames.add(province.optString("name"));
                cityNames.add(provinceCities);
                areaNames.add(provinceAreas);
            }
        } catch (Exception e) {
            e.printStackTrace();
            provinceNames.clear();
            cityNames.clear();
            areaNames.clear();
        }
        provinces = provinceNames;
        cities = cityNames;
        areas = areaNames;
    }
}
