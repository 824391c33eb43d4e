/*
 * Builds a wrapping row of clickable text items and tracks which ones the user has selected.
 * Callers chain the setters, which return the layout itself, and then call build(), because
 * build() reads the stored settings only when it creates each item. Each item's click handler
 * updates the shared list of selected items according to the selectable, single-select,
 * cancellable and max-count settings. It then reports the item's content index and new selected
 * state to the registered listener.
 */
package com.aldero.shop.app.widget

import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.aldero.shop.app.R

class FlexFlowLayout : FlexboxLayout {
    /**
     * When false, clicking an item changes nothing and no callback fires.
     */
    private var mIsCanSelectable = true
    private var mIsCanCancellable: Boolean = false
    private var mIsSingleSelect: Boolean = false
    /**
     * Only checked in multi-select mode; single-select ignores it.
     */
    private var mMaxSelectCount = Integer.MAX_VALUE
    /**
     * Selection is shown only by toggling isSelected, so this background and the text color below
     * need state-dependent resources to look different when selected.
     */
    private var mItemBGSelect: Int = R.drawable.sel_flex_item
    private var mItemTextColorSelect: Int = R.color.sel_color_flex_item
    /**
     * Left, top, right and bottom padding in pixels, in the order passed to setPadding.
     */
    private var mItemInnerPadding =
        arrayOf<Int>(
            30,
            10,
            30,
            10
        )
    private var mItemTextSize = 14f
    private var mHaveDefaultItem = false
    private var mDefaultItemPosition = 0
    /**
     * The items currently selected, in click order; in single-select mode it holds at most one.
     */
    private val mTextViewList: ArrayList<TextView> = arrayListOf<TextView>()
    /**
     * Item texts; an item's position in this list becomes its view id and the position reported to
     * the listener.
     */
    private val mContentStrList: ArrayList<String> = arrayListOf<String>()
    private val layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    private var mOnItemClickListener: OnItemClickListener? = null


    constructor(context: Context) : super(context, null)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the layout until this
     * is called again and build() is rerun.
     */
    fun setContentStrList(contentStrList: ArrayList<String>): FlexFlowLayout {
        mContentStrList.clear()
        mContentStrList.addAll(contentStrList)
        return this
    }


    fun setIsCanCancellable(isCancellable: Boolean): FlexFlowLayout {
        mIsCanCancellable = isCancellable
        return this
    }


    /**
     * Clearing the selection list here keeps it from pointing at views from a previous build.
     */
    fun build() {
        removeAllViews()
        mTextViewList.clear()

        for (i in 0 until mContentStrList.size) {
            // Empty strings are skipped but indices are not compacted: for ["a", "", "b"] the
            // items get ids 0 and 2.
            if (mContentStrList[i].length > 0) {
                addView(initItemView(mContentStrList[i], i))
            }
        }
    }

    /**
     * @param position The selected item position start from 0
     * @param isHaveDefault True/ Default is false
     */
    fun setDefaultItem(position: Int, isHaveDefault: Boolean): FlexFlowLayout {
        // Compared against item ids, which are content indices that count skipped empty strings
        // too.
        mDefaultItemPosition = position
        mHaveDefaultItem = isHaveDefault
        return this
    }

    fun setIsCanSelectable(isCanSelectable: Boolean): FlexFlowLayout {
        mIsCanSelectable = isCanSelectable
        return this
    }

    fun setIsSingleSelect(isCanSelect: Boolean): FlexFlowLayout {
        mIsSingleSelect = isCanSelect
        return this
    }


    fun setMaxSelectCount(maxSelectCount: Int): FlexFlowLayout {
        mMaxSelectCount = maxSelectCount
        return this
    }

    fun setItemBGSelect(itemBGSelectResourcesId: Int): FlexFlowLayout {
        mItemBGSelect = itemBGSelectResourcesId
        return this
    }

    fun setItemTextColorSelect(itemTextColorSelect: Int): FlexFlowLayout {
        mItemTextColorSelect = itemTextColorSelect
        return this
    }

    fun setItemTextSize(itemTextSize: Float): FlexFlowLayout {
        mItemTextSize = itemTextSize
        return this
    }


    fun setInnerItemPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): FlexFlowLayout {

        // Every side is checked before any is stored, so a bad value leaves the previous padding
        // untouched.
        if (left < 0) {
            throw RuntimeException("left Must >= 0")
        }
        if (top < 0) {
            throw RuntimeException("top Must >= 0")
        }
        if (right < 0) {
            throw RuntimeException("right Must >= 0")
        }
        if (bottom < 0) {
            throw RuntimeException("bottom Must >= 0")
        }

        mItemInnerPadding[0] = left
        mItemInnerPadding[1] = top
        mItemInnerPadding[2] = right
        mItemInnerPadding[3] = bottom
        return this
    }

    fun setInnerItemMargin(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): FlexFlowLayout {


        if (left < 0) {
            throw RuntimeException("Margin left Must >= 0")
        }
        if (top < 0) {
            throw RuntimeException("Margin top Must >= 0")
        }
        if (right < 0) {
            throw RuntimeException("Margin right Must >= 0")
        }
        if (bottom < 0) {
            throw RuntimeException("Margin bottom Must >= 0")
        }
        // Margins are read when build() creates items, so call this before build().
        layoutParams.leftMargin = left
        layoutParams.rightMargin = right
        layoutParams.topMargin = top
        layoutParams.bottomMargin = bottom
        return this
    }


    /**
     * Returns null for empty text; build() filters those out first, so it never adds a null view.
     */
    private fun initItemView(cStringContent: String, viewId: Int): TextView? {
        if (cStringContent.length > 0) {
            val tvContent = TextView(context)

            // On API 23+ the resource is loaded as a color state list, so text color can follow
            // the selected state; below that a single resolved color is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvContent.setTextColor(context.resources.getColorStateList(mItemTextColorSelect, context.resources.newTheme()))
            } else {
                tvContent.setTextColor(ContextCompat.getColor(context, mItemTextColorSelect))
            }
            // The size is in sp, while padding and margins are raw pixels.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize)
            tvContent.text = cStringContent
            tvContent.setBackgroundResource(mItemBGSelect)
            tvContent.setPadding(
                mItemInnerPadding[0],
                mItemInnerPadding[1],
                mItemInnerPadding[2],
                mItemInnerPadding[3]
            )

            tvContent.layoutParams = layoutParams
            tvContent.gravity = Gravity.CENTER_VERTICAL
            // The id is the content index, and selection matching below compares ids rather than
            // view references.
            tvContent.id = viewId
            tvContent.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {


                    if (mIsCanSelectable) {
                        // 是否单选
                        if (mIsSingleSelect) {
                            // Nothing is selected yet, so the click simply selects this item.
                            if (mTextViewList.size > 0) {
                                // Clicking the already-selected item deselects it only when
                                // cancellable; otherwise the click does nothing and no callback
                                // fires.
                                if (mTextViewList[0].id == tvContent.id) {
                                    // 单选取消选中
                                    if (mIsCanCancellable) {
                                        tvContent.isSelected = false
                                        mTextViewList.clear()
                                        mOnItemClickListener?.onItemClick(
                                            viewId,
                                            tvContent.isSelected
                                        )
                                    }
                                } else {
                                    // 单选时选择新的，移除已经选中的
                                    mTextViewList[0].isSelected = false
                                    // The old item is deselected before the new one is added, so
                                    // the list never holds two entries.
                                    mTextViewList.clear()
                                    tvContent.isSelected = true
                                    mTextViewList.add(tvContent)
                                    mOnItemClickListener?.onItemClick(viewId, tvContent.isSelected)
                                }
                            } else {
                                tvContent.isSelected = true
                                mTextViewList.add(tvContent)
                                mOnItemClickListener?.onItemClick(viewId, tvContent.isSelected)
                            }

                        } else {
                            // 多选
                            var selectIndex = -1
                            // A linear search by id finds whether this item is already selected.
                            for ((index, view) in mTextViewList.withIndex()) {
                                if (view.id == tvContent.id) {
                                    selectIndex = index
                                    break
                                }
                            }
                            if (selectIndex != -1) {
                                mTextViewList[selectIndex].isSelected = false
                                mTextViewList.removeAt(selectIndex)
                                // The found entry is tvContent itself, so the state reported here
                                // is false.
                                mOnItemClickListener?.onItemClick(viewId, tvContent.isSelected)
                            } else if (mTextViewList.size < mMaxSelectCount) {
                                tvContent.isSelected = true
                                mTextViewList.add(tvContent)
                                mOnItemClickListener?.onItemClick(viewId, tvContent.isSelected)
                            }
                        }
                    }
                }
            })
            // 默认选中第几个
            if (mHaveDefaultItem && viewId == mDefaultItemPosition) {
               // This runs the click handler immediately, before the view is added, so the
               // listener must be registered before build() to receive the default selection.
               tvContent.performClick()
            }
            return tvContent
        }

        return null
    }

    /**
     * Sets default margins of 20 px horizontally and 10 px vertically. Items flow left to right
     * and wrap into new lines packed at the start.
     */
    private fun initView() {

        layoutParams.leftMargin = 20
        layoutParams.rightMargin = 20
        layoutParams.topMargin = 10
        layoutParams.bottomMargin = 10

        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        alignContent = AlignContent.FLEX_START
        alignItems = AlignItems.STRETCH
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): FlexFlowLayout {
        mOnItemClickListener = onItemClickListener
        return this
    }

    interface OnItemClickListener {
        /**
         * position is the item's index in the content list, and isSelected is its state after the
         * click.
         */
        fun onItemClick(position: Int, isSelected: Boolean)
    }


}
