/*
 * Gives empty implementations of every area-selection callback, so subclasses override only what
 * they need.
 */
package com.bradanix.citypicker.listener

abstract class OnAreaSelectedAdapter : OnAreaSelectedListener {
    override fun onAreaSelected(option1: Int?, option2: Int?, option3: Int?) {}
    override fun onAreaSelectedStr(provinceName: String?, cityName: String?, areaName: String?) {}
    override fun onAreaSelectedStr(address: String) {}

}
