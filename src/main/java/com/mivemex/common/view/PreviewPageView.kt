/*
 * A horizontal pager for a mixed list of images and videos, with a "current / total" counter above
 * it. init inflates the layout, installs a ViewPagerLayoutManager whose page-selected callback
 * keeps currentPosition and tvCurrent in step, and attaches the PlayPicVideoAdapter. A child
 * attach listener calls setUp on the player of each video page as it attaches and stores that
 * player in currentVideo. When a video page detaches, the listener releases its player if it is
 * playing. release() stops and frees currentVideo when the item at currentPosition is a video.
 */
package com.mivemex.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.common.video_player.video.SampleCoverVideo2
import com.mivemex.library_common.R
import kotlinx.parcelize.Parcelize

class PreviewPageView : LinearLayout {

    private lateinit var mContext: Context

    /**
     * Zero-based index of the selected page; setData and onPageSelected write it, and release
     * reads it.
     */
    var currentPosition = 0

    lateinit var adapter: PlayPicVideoAdapter

    lateinit var tvCurrent: TextView
    lateinit var tvCount: TextView
    lateinit var recycleView: RecyclerView
    /**
     * Holds the player of the last video page to attach, which is not necessarily the page at
     * currentPosition.
     */
    var currentVideo: SampleCoverVideo2? = null

    private val viewPagerListener = object : OnViewPagerListener {
        override fun onInitComplete() {

        }

        override fun onPageRelease(isNext: Boolean, position: Int) {

        }

        override fun onPageSelected(position: Int, isBottom: Boolean) {
            currentPosition = position
            // The counter is one-based: position 0 shows "1".
            tvCurrent.text = (position + 1).toString()
        }

    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mContext = context
        val view = LayoutInflater.from(mContext).inflate(R.layout.view_preview_page, this)
        recycleView = view.findViewById(R.id.rvPlay)
        tvCurrent = view.findViewById(R.id.tvCurrent)
        tvCount = view.findViewById(R.id.tvCount)

        val layoutManager = ViewPagerLayoutManager(context, OrientationHelper.HORIZONTAL)
        layoutManager.setOnViewPagerListener(viewPagerListener)
        recycleView.layoutManager = layoutManager
        adapter = PlayPicVideoAdapter(mContext)
        recycleView.adapter = adapter
        // listener is declared further down but is initialised before this runs, because property
        // initialisers run before a secondary constructor's body.
        recycleView.addOnChildAttachStateChangeListener(listener)
    }

    fun setData(data: List<PlayResourceEntity>, position: Int = 0) {
        adapter.addAll(data)
        // The total is read back from the adapter after adding, so it reflects everything the
        // adapter holds.
        tvCount.text = adapter.itemCount.toString()
        // Example: position 5 with 3 items shows "0" and leaves currentPosition and the scroll
        // where they were.
        tvCurrent.text = if (position < adapter.itemCount) {
            (position + 1).toString()
        } else {
            "0"
        }
        if (position < adapter.itemCount) {
            currentPosition = position
            recycleView.scrollToPosition(position)
        }
    }

    val listener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // The adapter position is looked up from the view, so the matching entity decides
            // whether the page is a video.
            val position = recycleView.getChildAdapterPosition(view)

            val entity = adapter.getItem(position)
            if (entity.type == PlayResourceEntity.Type.Video) {
                // Every attach calls setUp again with the item's url, so a page that scrolls back
                // into view is set up anew.
                currentVideo = view.findViewById<SampleCoverVideo2>(R.id.coverVideo)
                entity.let {
                    currentVideo?.setUp(it.url, true, "")
                }
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val position = recycleView.getChildAdapterPosition(view)

            val item = adapter.getItem(position)
            if (item.type == PlayResourceEntity.Type.Video) {
                val video = view.findViewById<SampleCoverVideo2>(R.id.coverVideo)
                // Only a player in a playing state is released; an idle player is left as it is.
                if (video.isInPlayingState) {
                    video.release()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the listener first keeps it registered once, since init has already added it
        // and this can run on every reattach.
        recycleView.removeOnChildAttachStateChangeListener(listener)
        recycleView.addOnChildAttachStateChangeListener(listener)
    }

    override fun onDetachedFromWindow() {
        recycleView.removeOnChildAttachStateChangeListener(listener)
        super.onDetachedFromWindow()
    }

    @Parcelize
    data class PlayResourceEntity(
        val type: Type,
        val coverUrl: String = "",
        val url: String = "",
        var isBlur: Boolean = false
    ) : AbsJsonParcelable() {
        enum class Type {
            Image, Video
        }
    }

    fun release() {
        LogUtils.d("PreviewPageView==========count=${adapter.itemCount}")
        LogUtils.d("PreviewPageView==========currentPosition=${currentPosition}")
        // This bound keeps getItem in range; with an empty adapter nothing is released.
        if (adapter.itemCount > currentPosition) {
            val item = adapter.getItem(currentPosition)
            LogUtils.d("PreviewPageView==========item=${item}")

            if (item.type == PreviewPageView.PlayResourceEntity.Type.Video) {

                LogUtils.d("PreviewPageView==========video=${currentVideo}")
                // The safe calls make the three steps do nothing when no video page has attached
                // yet.
                currentVideo?.gsyVideoManager?.stop()
                currentVideo?.gsyVideoManager?.releaseMediaPlayer()
                currentVideo?.release()
            }
        }
    }
}
