package com.bradanix.citypicker.pickerview

/**
 * Reports the picker's selection, once as column positions and once as the picked names.
 */
interface OnOptionChangedListener {
    fun onOptionChanged(option1: Int, option2: Int, option3: Int)

    /**
     * @param area null when the picked city has no areas
     */
    fun onOptionChangedArea(province: String?, city: String?, area: String?)
}
