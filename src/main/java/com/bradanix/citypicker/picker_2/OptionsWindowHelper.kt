package com.bradanix.citypicker.picker_2

import android.app.Activity
import com.bradanix.citypicker.pickerview.CharacterPickerView
import org.json.JSONArray

/**
 * Holds the province, city and area names read from the assets file [FILE_NAME] and hands them to
 * a picker. The three lists run in parallel: cityItems[i] are the cities of provinceItems[i] and
 * areaItems[i][j] the areas of cityItems[i][j].
 *
 * The file is a JSON array of `{"name": province, "city": [{"name": city, "area": [names]}]}`.
 */
object OptionsWindowHelper {

    const val FILE_NAME = "province.json"

    /** null until the file has been read once; empty if it could not be read. */
    var provinceItems: ArrayList<String>? = null
    val cityItems = ArrayList<ArrayList<String>>()
    val areaItems = ArrayList<ArrayList<ArrayList<String>>>()

    fun setPickerData(pickerView: CharacterPickerView, context: Activity) {
        if (provinceItems == null) load(context)
        pickerView.setPicker(provinceItems!!, cityItems, areaItems)
    }

    private fun load(context: Activity) {
        val provinces = ArrayList<String>()
        cityItems.clear()
        areaItems.clear()
        try {
            val json = context.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
            val provinceArray = JSONArray(json)
            for (i in 0 until provinceArray.length()) {
                val province = provinceArray.getJSONObject(i)
                val cityArray = province.optJSONArray("city") ?: JSONArray()
                val cities = ArrayList<String>()
                val cityAreas = ArrayList<ArrayList<String>>()
                for (j in 0 until cityArray.length()) {
                    val city = cityArray.getJSONObject(j)
                    val areaArray = city.optJSONArray("area") ?: JSONArray()
                    val areas = ArrayList<String>()
                    for (k in 0 until areaArray.length()) areas.add(areaArray.getString(k))
                    cities.add(city.optString("name"))
                    cityAreas.add(areas)
                }
                provinces.add(province.optString("name"))
                cityItems.add(cities)
                areaItems.add(cityAreas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            provinces.clear()
            cityItems.clear()
            areaItems.clear()
        }
        provinceItems = provinces
    }
}
