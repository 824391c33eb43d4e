package com.mivemex.common.video_player.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A video player that shows a cover picture over the video; callers load the cover into
 * [mCoverImage].
 */
class SampleCoverVideo2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    val mCoverImage: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    init {
        // The player's own cover slot, which it hides while the video plays.
        setThumbImageView(mCoverImage)
    }
}
