/*
 * Callbacks reporting a chosen area, as three index options or as name strings.
 */
package com.bradanix.citypicker.listener

interface OnAreaSelectedListener {
    fun onAreaSelected(option1: Int?, option2: Int?, option3: Int?)

    fun onAreaSelectedStr(provinceName: String?, cityName: String?, areaName: String?)

    /**
     * @param address 地址
     */
    fun onAreaSelectedStr(address: String)
}
