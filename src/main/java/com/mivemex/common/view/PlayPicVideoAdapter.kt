/*
 * Shows a list of PlayResourceEntity items as pages that each hold either a zoomable picture or a
 * video player with a cover image. getItemViewType returns the item's Type ordinal, and both
 * onBindLayout and onBindData compare against that value, so one number picks both the layout and
 * the bind routine. Picture pages load url into the PhotoView, blurred when isBlur is set. Video
 * pages only get their cover image here; PreviewPageView gives the player its video url when the
 * page attaches.
 */
package com.mivemex.common.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.photoview.PhotoView
import com.mivemex.base.adapter.BaseAdapter
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.video_player.video.SampleCoverVideo2
import com.mivemex.common.view.PreviewPageView.PlayResourceEntity
import com.mivemex.library_common.R

class PlayPicVideoAdapter(context: Context) :
    BaseAdapter<PlayResourceEntity, BaseViewHolder>(context) {

    override fun onCreateHolder(view: View): BaseViewHolder {
        return BaseViewHolder(view)
    }

    override fun onBindData(holder: BaseViewHolder, item: PlayResourceEntity, position: Int) {
        // The number comes from the getItemViewType override below, so Image is 0 and Video is 1.
        val viewType = getItemViewType(position)
        if (viewType == PlayResourceEntity.Type.Image.ordinal) {
            onBindImageData(holder, item, position)
        } else if (viewType == PlayResourceEntity.Type.Video.ordinal) {
            onBindVideoData(holder, item, position)
        }
    }

    /**
     * Any view type other than the two Type ordinals gets layout 0.
     */
    override fun onBindLayout(viewType: Int): Int {
        return if (viewType == PlayResourceEntity.Type.Image.ordinal) {
            bindImageLayout()
        } else if (viewType == PlayResourceEntity.Type.Video.ordinal) {
            bindVideoLayout()
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    open fun bindImageLayout(): Int {
        return R.layout.view_preview_page_pic
    }

    open fun onBindImageData(holder: BaseViewHolder, item: PlayResourceEntity, position: Int) {
        // The view is found by ivPicture as a PhotoView and then cast to ImageView for the
        // loaders.
        val view = holder.getView<PhotoView>(R.id.ivPicture)
        if (item.isBlur) {
            WrapUtil.Image.loadImageBlur(holder.itemView, item.url, view as ImageView)
        } else {
            WrapUtil.Image.loadImage(holder.itemView, item.url, view as ImageView)
        }
    }

    open fun bindVideoLayout(): Int {
        return R.layout.view_preview_page_video
    }

    open fun onBindVideoData(holder: BaseViewHolder, item: PlayResourceEntity, position: Int) {
        // Only the cover is bound here; no video source is set on the player in this method.
        val view = holder.getView<SampleCoverVideo2>(R.id.coverVideo)
        // Without a cover image, a frame of the video is used as the cover
        if (item.coverUrl.isBlank()) {
            WrapUtil.Image.loadVideoCover(item.url, view.mCoverImage, 10L)
        } else if (item.isBlur) {
            WrapUtil.Image.loadImageBlur(holder.itemView, item.coverUrl, view.mCoverImage)
        } else {
            WrapUtil.Image.loadImage(holder.itemView, item.coverUrl, view.mCoverImage)
        }
    }
}
