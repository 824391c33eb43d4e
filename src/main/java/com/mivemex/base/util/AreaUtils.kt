/*
 * Reads a country, state and city hierarchy from a JSON asset and flattens it into nested lists
 * that line up by index. The file is read and parsed on an IO thread, and the result is delivered
 * on the main thread. Emission happens only after every list is built, so subscribers get either
 * complete data or an error.
 */
package com.mivemex.base.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivemex.base.entity.CityEntity
import com.mivemex.base.entity.CountryEntity
import com.mivemex.base.entity.StateEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList

/**
 * 地区处理工具
 */
object AreaUtils {

    val fileName: String = "location.json"

    fun parseJsonFromAssets(context: Context): Observable<AreaListData> {
        // dataBean is created once per call, outside the create block. Subscribing again to the
        // same Observable fills the same instance a second time.
        val dataBean = AreaListData()
        return Observable.create<AreaListData> { emiter ->
            val assetManager = context.assets
            val stringBuilder = StringBuilder()
            try {
                var bf = BufferedReader(InputStreamReader(assetManager.open(fileName)))
                var line: String? = null
                // Lines are joined without their line breaks. JSON still parses, because line
                // breaks between tokens are only whitespace.
                bf.use { while (true) {
                    line = bf.readLine()
                    if (line == null) {
                        break
                    }
                    stringBuilder.append(line)
                } }
                val jsonData = stringBuilder.toString()

                val gson = Gson()
                val countryEntityList: List<CountryEntity> =
                    gson.fromJson(jsonData, object : TypeToken<List<CountryEntity>>() {}.type)
                dataBean.countryList = countryEntityList

                val stateData = ArrayList<List<StateEntity>>()
                val cityData = ArrayList<List<List<CityEntity>>>()
                // The result keeps positions aligned: stateList[i] holds the states of country i,
                // and cityList[i][j] holds the cities of state j in country i. For example, a
                // first country with 2 states gives stateList[0] of size 2 and cityList[0] with 2
                // inner lists.
                for (countryEntity in countryEntityList) {
                    val stateEntityList = countryEntity.states
                    val cityEntityData = ArrayList<List<CityEntity>>()

                    stateData.add(stateEntityList)
                    for (stateEntity in stateEntityList) {
                        cityEntityData.add(stateEntity.cities)
                    }
                    cityData.add(cityEntityData)
                }
                dataBean.stateList = stateData
                dataBean.cityList = cityData

                emiter.onNext(dataBean)
                emiter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emiter.onError(e)
            }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Empty lists by default, so an instance that was never filled is still safe to index by size.
     */
    data class AreaListData(
        var countryList: List<CountryEntity> = listOf(),
        var stateList: List<List<StateEntity>> = listOf(),
        var cityList: List<List<List<CityEntity>>> = listOf()
    )

}
