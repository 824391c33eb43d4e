/*
 * Resolves the device's location into a country, region and city. requestLocation chains three
 * steps: it reads the last known fix from the platform location providers, falls back to an IP
 * geolocation lookup when that fix has no coordinates, and then reverse geocodes the coordinates
 * with Geocoder. Each step hands a LocationBean to the next. The bean is Parcelable, and the final
 * result is delivered on the main thread.
 */
package com.mivemex.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.Utils
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.LogUtil
import com.zhouyou.http.EasyHttp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

object LocationHelper {

    /**
     * The GET request to this endpoint runs only when the device gives no fix, and JsonUtils
     * parses the response into a LocationBean.
     */
    const val LocationUrl = "http://ip-api.com/json"

    /**
     * Holds both the IP lookup result and the geocoded address. lat and lon are nullable so that a
     * missing fix can be told apart from coordinates of zero.
     */
    data class LocationBean(
        var country: String = "",
        var countryCode: String = "",
        var region: String = "",
        var regionName: String = "",
        var city: String = "",
        var lat: Double? = null,
        var lon: Double? = null,
        var org: String = "",
        var query: String = "",
        var status: String = "",
        var isp: String = "",
        var timezone: String = "",
        var zip: String = ""
    ) : AbsJsonParcelable() {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. Each coordinate comes
         * after a presence flag, so a flag of 0 gives null and no double is read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0)
                null
            else
                parcel.readDouble(),
            if (parcel.readInt() == 0)
                null
            else
                parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Any field added or reordered here must change the parcel constructor too. For lat = 12.5
         * the stream gets 1 and then 12.5; for lat = null it gets only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(country)
            parcel.writeString(countryCode)
            parcel.writeString(region)
            parcel.writeString(regionName)
            parcel.writeString(city)
            if (lat == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(lat!!)
            }
            if (lon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(lon!!)
            }
            parcel.writeString(org)
            parcel.writeString(query)
            parcel.writeString(status)
            parcel.writeString(isp)
            parcel.writeString(timezone)
            parcel.writeString(zip)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * True only when both coordinates are set; getLocationByApi uses this to decide whether to
         * skip the IP lookup.
         */
        fun isValidLocation(): Boolean {
            return lat != null && lon != null
        }

        /**
         * Checks only that a country name was filled in, either by geocoding or by the IP
         * response.
         */
        fun isValid(): Boolean {
            return country.isNotEmpty()
        }

        /**
         * Named CREATOR so that Kotlin emits the static CREATOR field that Android's Parcelable
         * support looks up.
         */
        companion object CREATOR : Parcelable.Creator<LocationBean> {
            override fun createFromParcel(parcel: Parcel): LocationBean {
                return LocationBean(parcel)
            }

            override fun newArray(size: Int): Array<LocationBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The lint suppression relies on the explicit permission check inside the emitter.
     */
    @SuppressLint("MissingPermission")
    fun locationByLocationMg(): Observable<LocationBean> {
        val ctx = Utils.getApp()
        return Observable.create { emitter ->
            //获取地理位置管理器
            val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            //获取所有可用的位置提供器
            val providers = locationManager.getProviders(true)
            // When no provider is enabled, the code emits an empty bean rather than an error,
            // which sends the chain on to the IP lookup.
            if (providers != null && providers.size > 0) {
                // Either fine or coarse permission is enough; the code emits an empty bean only
                // when both are missing.
                if (ActivityCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    emitter.onNext(LocationBean())
                    emitter.onComplete()
                } else {
                    //优先取GPS位置，取不到时再取网络位置
                    var location: Location? =
                        if (providers.contains(LocationManager.GPS_PROVIDER))
                            // getLastKnownLocation returns only a cached fix, so it can be null
                            // even with GPS enabled; the code makes no fresh location request.
                            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        else
                            null
                    if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        location =
                            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                    // If neither provider had a cached fix, lat and lon stay null and
                    // isValidLocation later returns false.
                    emitter.onNext(LocationBean(lat = location?.latitude, lon = location?.longitude))
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(LocationBean())
                emitter.onComplete()
            }
        }
    }

    /**
     * 通过定位Api获取
     */
    private fun getLocationByApi(locationBean: LocationBean): Observable<LocationBean> {
        // A device fix skips the network request.
        return if (locationBean.isValidLocation()) {
            Observable.just(locationBean)
        } else {
            EasyHttp.get(LocationUrl)
                .execute(String::class.java)
                .flatMap {
                    // Logs the raw response text and passes it through unchanged.
                    LogUtil.w("IP定位结果========== $it")
                    Observable.just(it)
                }
                .map {
                    // The parsed bean keeps every field from the IP service, and its lat and lon
                    // feed the geocoding step.
                    JsonUtils.parseJson(it, LocationBean::class.java)!!
                }
        }

    }

    private fun parseLocation(location: LocationBean): Observable<LocationBean> {
        return Observable.create<LocationBean> { emitter ->
            val geoCoder = Geocoder(Utils.getApp(), Locale.ENGLISH)
            try {
                // Both coordinates must be set here. The call asks for at most two candidates and
                // uses only the first.
                val addressList = geoCoder.getFromLocation(location.lat!!, location.lon!!, 2)
                if (addressList != null && addressList.isNotEmpty()) {
                    val address = addressList[0]
                    val countryName = address.countryName;//国家
                    val countryCode = address.countryCode;
                    val adminArea = address.adminArea;//省
                    val locality = address.locality;//市
                    val subLocality = address.subLocality
                    val featureName = address.featureName
                    var i = 0
                    // Address lines are indexed from 0 and printed until getAddressLine returns
                    // null.
                    while (address.getAddressLine(i) != null) {
                        println("addressLine=====" + address.getAddressLine(i))
                        i++
                    }

                    LogUtil.w(
                        "定位地址========== " + """
                                    latitude is ${location.lat}>>>>>longitude is ${location.lon}
                                    countryName is ${countryName} >>>>countryCode is ${countryCode}
                                    adminArea is $adminArea
                                    locality is $locality
                                    subAdminArea is $subLocality
                                    featureName is $featureName
                                    """.trimIndent()
                    )


                    // A new bean is built, so isp, timezone, zip and similar fields from the IP
                    // lookup are not carried over. Missing address parts become empty strings.
                    emitter.onNext(
                        LocationBean(
                            country = countryName ?: "",
                            countryCode = countryCode ?: "",
                            regionName = adminArea ?: "",
                            city = locality ?: "",
                            lat = location.lat,
                            lon = location.lon
                        )
                    )
                    emitter.onComplete()
                } else {
                    // An empty geocoder result is reported as an error, which ends the whole
                    // requestLocation chain.
                    emitter.onError(RuntimeException("Request location failed"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Geocoder I/O failures and any other exceptions reach the subscriber through
                // onError.
                emitter.onError(e)
            }
        }.observeOn(Schedulers.computation()).subscribeOn(Schedulers.io())
    }

    fun requestLocation(): Observable<LocationBean> {
        // For example, with permissions denied, the empty bean goes to the IP lookup and the
        // coordinates it returns are then reverse geocoded. With a cached GPS fix, only geocoding
        // runs.
        return locationByLocationMg()
            .flatMap {
                getLocationByApi(it)
            }.flatMap {
                parseLocation(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
