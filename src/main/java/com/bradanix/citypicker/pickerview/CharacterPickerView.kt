/*
 * Three NumberPicker columns sit side by side. The first shows a list, the second shows a list
 * chosen by the first column, and the third shows a list chosen by the first two. setPicker stores
 * the data, and showColumn rebuilds each column from cities() and areas(). Those two read the
 * current values of the earlier pickers, so the columns must be rebuilt from left to right. Every
 * rebuild, whether from setSelectOptions or from a wheel turn, ends in report(), which sends both
 * the indexes and the matching strings.
 */
package com.bradanix.citypicker.pickerview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * Three linked wheels: province, city and area. Turning a wheel resets the wheels after it to
 * their first item, and every change is reported to the listener.
 */
class CharacterPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val pickers = Array(3) {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling.
        NumberPicker(context).apply { descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS }
    }
    private var options1: List<String> = emptyList()
    private var options2: List<List<String>> = emptyList()
    private var options3: List<List<List<String>>> = emptyList()
    private var listener: OnOptionChangedListener? = null

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 gives each of the three columns an equal third of the row.
        pickers.forEach { addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
        // Column 1 must be rebuilt before column 2, since areas() reads pickers[1].value, which
        // this rebuild resets to 0.
        pickers[0].setOnValueChangedListener { _, _, _ ->
            showColumn(1, cities(), 0)
            showColumn(2, areas(), 0)
            report()
        }
        pickers[1].setOnValueChangedListener { _, _, _ ->
            showColumn(2, areas(), 0)
            report()
        }
        pickers[2].setOnValueChangedListener { _, _, _ -> report() }
    }

    fun setOnOptionChangedListener(listener: OnOptionChangedListener?) {
        this.listener = listener
    }

    /**
     * options2[i] are the cities of province i and options3[i][j] the areas of city j in it.
     */
    fun setPicker(options1: List<String>, options2: List<List<String>>, options3: List<List<List<String>>>) {
        this.options1 = options1
        this.options2 = options2
        this.options3 = options3
        // New data always starts at the first item of every column and is reported at once.
        setSelectOptions(0, 0, 0)
    }

    fun setSelectOptions(option1: Int, option2: Int, option3: Int) {
        showColumn(0, options1, option1)
        showColumn(1, cities(), option2)
        showColumn(2, areas(), option3)
        report()
    }

    private fun cities(): List<String> = options2.getOrNull(pickers[0].value) ?: emptyList()

    private fun areas(): List<String> =
        options3.getOrNull(pickers[0].value)?.getOrNull(pickers[1].value) ?: emptyList()

    // An empty column shows one blank row, as a NumberPicker cannot be empty.
    private fun showColumn(column: Int, items: List<String>, selected: Int) {
        val picker = pickers[column]
        // Clearing the labels first keeps the old array from being paired with the new range while
        // min and max change.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = if (items.isEmpty()) 0 else items.size - 1
        picker.displayedValues = if (items.isEmpty()) arrayOf("") else items.toTypedArray()
        // Out-of-range selections are clamped: selected 5 with 3 items gives 2, and any value on
        // an empty column gives 0.
        picker.value = selected.coerceIn(0, picker.maxValue)
        picker.wrapSelectorWheel = false
    }

    private fun report() {
        val option1 = pickers[0].value
        val option2 = pickers[1].value
        val option3 = pickers[2].value
        // An empty column's picker still reads 0, so getOrNull on the empty list makes the
        // matching name null.
        listener?.onOptionChanged(option1, option2, option3)
        listener?.onOptionChangedArea(
            options1.getOrNull(option1),
            cities().getOrNull(option2),
            areas().getOrNull(option3)
        )
    }
}
