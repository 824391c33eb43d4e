/*
 * Renders a list of secret posts and turns taps on them into presenter requests. Each row is
 * either a post card or an ad slot. Liking or voting on a post sends a request; its reply starts a
 * details fetch, and that fetch's UPDATE reply copies fresh counts and votes into the remembered
 * row. Liking the hot comment is applied locally once its reply arrives. Opening a post starts the
 * detail page for a result, and any entity it returns replaces that row.
 */
package com.aldero.shop.app.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.secret.SecretVoteAdapter
import com.aldero.shop.app.utils.DateUtilR
import com.aldero.shop.app.utils.RamonStringUtils
import com.hyphenate.easeui.utils.RamonSPUtils
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.entity.SecretVoteEntity
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.extention.gone
import com.mivemex.base.extention.visible
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.CircleImageView
import com.mivemex.common.adapter.GridPictureAdapter
import com.mivemex.common.fragment.CommonListFragment
import com.mivemex.common.util.ClickHelper

abstract class SecretListFragment : CommonListFragment<SecretItemEntity>() {

	/**
	 * These codes go to the presenter as from and come back in responseCallback to tell the
	 * replies apart, so each one must stay distinct.
	 */
	private val HEART = 1
	private val COMMENT_HEART = 5
	private val VOTE = 10
	private val UPDATE = 11

	/**
	 * currentPosition and currentItem name the post that a like or vote acts on. They are set
	 * before the request and read again when the UPDATE reply arrives, so a second tap before that
	 * reply moves the update to the newer row.
	 */
	var currentPosition = -1
	/**
	 * Null until a row is first opened; onActivityResult uses it to find the row to replace.
	 */
	var jumpPosition: Int? = null
	var currentItem: SecretItemEntity? = null
	/**
	 * The row whose hot comment like was sent, read by the COMMENT_HEART reply; -1 until the first
	 * such tap.
	 */
	var hotPosition: Int = -1;

	override fun injectPresenter() {
		addPresenter(MomentMvp.Presenter())
	}

	override fun customAdapter(adapter: BaseQuickAdapter<SecretItemEntity, BaseViewHolder>) {
		super.customAdapter(adapter)
		// Without this registration, taps on the avatar, name and both like toggles would not
		// reach onItemChildClickListener.
		adapter.addChildClickViewIds(R.id.iv_head, R.id.tvName, R.id.ctvLikeCount, R.id.ctvLikeCount2)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onBindItemLayout(): Int = R.layout.fragment_secret_list_item

	/**
	 * isPublicity 0 marks a regular post; any other value shows only the ad container. Rows are
	 * recycled, so each branch sets visibility both ways.
	 */
	override fun bindItemView(holder: BaseViewHolder, item: SecretItemEntity) {


		if (item.isPublicity == 0) {
			holder.getView<LinearLayout>(R.id.ll_root).visibility = View.VISIBLE
			holder.getView<RelativeLayout>(R.id.rl_ad).visibility = View.GONE
			holder.getView<LinearLayout>(R.id.ll_root).visibility = View.VISIBLE
			holder.setText(R.id.tvSecretTitle, item.title)
			setUserinfo(holder, item)
			holder.getView<ImageView>(R.id.ivGender).setImageDrawable(UserInfo.sexDrawable(item.gender))
			// createTime is asserted non-null, so a post without it throws while binding.
			holder.setText(R.id.tvTime, DateUtilR.time2DateORCount(item.createTime!!))
			holder.setText(R.id.etvSecretContent, item.text)
			holder.setText(R.id.dtvComment, item.commentCount.toString())
			holder.getView<CheckedTextView>(R.id.ctvLikeCount).apply {
				isChecked = item.isLike
				text = item.likeCount.toString()
			}

			holder.setText(R.id.etvSecretContent, item.text)
			holder.getView<RecyclerView>(R.id.rvSecretPicture).let { recyclerView ->
				var pictureAdapter: GridPictureAdapter? = null
				// The nested grid keeps its layout manager and adapter across rebinds; they are
				// created only on the first bind of a row view.
				if (recyclerView.layoutManager == null) {
					val layoutManager = GridLayoutManager(getContextObj(), 3)
					recyclerView.layoutManager = layoutManager
				}

				if (recyclerView.adapter == null) {
					pictureAdapter = GridPictureAdapter().also { adapter ->
						recyclerView.adapter = adapter
						adapter.setOnItemClickListener { _, _, position ->
							ClickHelper.previewPicture(adapter.data, position)
						}
					}
				} else {
					pictureAdapter = recyclerView.adapter as GridPictureAdapter
				}

				// No images hides every picture view, and exactly one shows the single card with
				// its own preview click. Two or more fill the 3-column grid, so 4 images lay out
				// as rows of 3 and 1.
				if (item.image == null || item.image!!.isEmpty()) {
					recyclerView.gone()
					holder.getView<CardView>(R.id.cv_one).visibility = View.GONE
					holder.getView<ImageView>(R.id.iv_one).visibility = View.GONE
				} else {
					if (item
							.image!!.size == 1
					) {
						recyclerView.gone()
						holder.getView<CardView>(R.id.cv_one).apply {
							setOnClickListener { ClickHelper.previewPicture(item.image!![0]!!) }
							visibility = View.VISIBLE
						}
						holder.getView<ImageView>(R.id.iv_one).let {
							it.visibility = View.VISIBLE
							Glide.with(activity).load(item.image!![0]).into(it)
						}
					} else {
						holder.getView<CardView>(R.id.cv_one).visibility = View.GONE
						holder.getView<ImageView>(R.id.iv_one).visibility = View.GONE
						recyclerView.visible()
						pictureAdapter?.setList(item.image!!)
					}
				}
				holder.getView<RecyclerView>(R.id.rvSecretVote).apply {
					if (layoutManager == null) {
						layoutManager = LinearLayoutManager(getContextObj())
					}
					var voteAdapter: SecretVoteAdapter? = null
					if (adapter == null) {
						voteAdapter = SecretVoteAdapter().also {
							adapter = it
						}
					} else {
						voteAdapter = adapter as SecretVoteAdapter
					}
					// The listener is set again on every bind and reads holder.layoutPosition at
					// click time, so it acts on the row's current position rather than the one it
					// was bound at.
					voteAdapter.setOnItemClickListener { _, _, position ->
						currentPosition = holder.layoutPosition
						currentItem = dataAdapter.getItem(currentPosition)
						secretVote(voteAdapter.getItem(position))
					}
					if (item.votes == null || item.votes!!.isEmpty()) {
						gone()
					} else {
						visible()
						voteAdapter.setList(item.votes!!)
					}
				}

				//最热回复
				val divineEvaluation = item.divineEvaluation
				// A hot comment with id 0 counts as none, and the block is hidden.
				if (divineEvaluation != null && divineEvaluation.id != 0L) {
					var mLLHotReping = holder.getView<RelativeLayout>(R.id.rl_hot)
					var mCTVLikeReping =
						holder.getView<CheckedTextView>(R.id.ctvLikeCount2)//最热回复 喜欢个数
					mCTVLikeReping.text = divineEvaluation.giveLikeNum.toString()
					mCTVLikeReping.isChecked = divineEvaluation.isLike()
					Log.e("ramon", "" + divineEvaluation.userName + divineEvaluation.isGiveLike + divineEvaluation.isLike())
					var mTVReping = holder.getView<TextView>(R.id.tv_reping_content)//最热回复
					RamonStringUtils.setString(
						mTVReping,
						divineEvaluation.userName,
						"#F39435",
						divineEvaluation.content,
						"#131313"
					)
					mLLHotReping.visibility = View.VISIBLE
				} else {
					holder.getView<RelativeLayout>(R.id.rl_hot).visibility = View.GONE
				}


			}

		} else {
			holder.getView<LinearLayout>(R.id.ll_root).visibility = View.GONE
			holder.getView<RelativeLayout>(R.id.rl_ad).visibility = View.VISIBLE
			RamonSPUtils.getInstance().ttadStatue
		}
	}

	/**
	 * Open so subclasses can change the header. Anonymous posts get a fixed name and avatar;
	 * otherwise a null name or header falls back to an empty string.
	 */
	open fun setUserinfo(holder: BaseViewHolder, item: SecretItemEntity) {
		if (item.isAnonymous()) {
			holder.setText(R.id.tvName, getContextObj().getString(R.string.res_anonymity_user))
			holder.getView<CircleImageView>(R.id.iv_head)
				.setImageResource(R.drawable.res_header_anonymous)
		} else {
			holder.setText(R.id.tvName, item.userName ?: "")
			WrapUtil.Image.loadHeaderImage(
				getContextObj(),
				item.header ?: "",
				holder.getView(R.id.iv_head)
			)
		}
	}

	/**
	 * The reply comes back under VOTE, which fetches currentItem's details again so the row shows
	 * the new tallies.
	 */
	private fun secretVote(voteItem: SecretVoteEntity) {
		getPresenter(MomentMvp.Presenter::class.java).secretVote(voteItem.id, from = VOTE)
	}

	override fun onItemClickListener(
		adapter: BaseQuickAdapter<SecretItemEntity, com.chad.library.adapter.base.viewholder.BaseViewHolder>,
		view: View,
		position: Int
	) {
		// Request code 100 must match the check in onActivityResult, and jumpPosition tells that
		// method which row to replace.
		this.jumpPosition = position
		val secretItem = adapter.getItem(position)
		RouterHelper.goContainerPage(
			this,
			"/module_main/fragment/SecretDetail",
			mapOf("PageArgKey" to secretItem.id),
			requestCode = 100
		)

	}

	override fun onItemChildClickListener(
		adapter: BaseQuickAdapter<SecretItemEntity, com.chad.library.adapter.base.viewholder.BaseViewHolder>,
		view: View,
		position: Int
	) {
		when (view.id) {
			R.id.ctvLikeCount -> run {
				currentPosition = position
				currentItem = dataAdapter.getItem(currentPosition)
				likeSecret()
			}
			R.id.ctvLikeCount2 -> {
				// The hot comment is asserted non-null. Its like toggle only shows when the
				// comment is present, so a tap here implies it exists.
				var divineEvaluation = dataAdapter.getItem(position).divineEvaluation!!;
				hotPosition = position
				// The opposite of the current status is sent, so each tap toggles the like;
				// hotPosition tells the reply which row to update.
				getPresenter(MomentMvp.Presenter::class.java).likeComment(
					divineEvaluation.id,
					status = divineEvaluation.oppositeLikeStatus(), from = COMMENT_HEART
				)
			}
			R.id.iv_head, R.id.tvName -> {
				val secretItem = dataAdapter.getItem(position)
				// Anonymous posts do not open a profile.
				if (!secretItem.isAnonymous()) {
					RouterHelper.goPage(
						this,
						"/module_main/Activity/UserProfile",
						mapOf("PageArgKey" to secretItem.userId)
					)
				}

			}
		}
	}


	/**
	 * The request asks for the opposite of the current like state. Nothing is sent while
	 * currentItem is null.
	 */
	private fun likeSecret() {
		this.currentItem?.let {
			getPresenter(MomentMvp.Presenter::class.java)
				.likeSecret(it.id, status = it.oppositeLikeStatus(), from = HEART)
		}
	}

	private fun getSecretDetail() {
		this.currentItem?.let {
			getPresenter(MomentMvp.Presenter::class.java)
				.getSecretDetails(it.id, from = UPDATE)
		}
	}

	/**
	 * Only likes, like state, comment count and votes are copied; other fields keep their list
	 * values. For example, likeCount 7 becomes the server's 8 with isLike true, and then the row
	 * is redrawn.
	 */
	private fun updateCurrentItem(detail: SecretDetailsEntity) {
		currentItem?.let {
			it.likeCount = detail.likeCount
			it.isLike = detail.isLike
			it.commentCount = detail.commentCount
			it.votes = detail.votes
			dataAdapter.notifyItemChanged(currentPosition)
		}
	}

	override fun responseCallback(from: Int, data: Any?, extro: Any?) {
		// The base class handles the reply first, then the from code picks the follow-up.
		super.responseCallback(from, data, extro)
		when (from) {
			HEART -> {
				getSecretDetail()
			}
			COMMENT_HEART -> {
				// The hot comment changes locally instead of being fetched again. Its status
				// flips, then the count moves to match: 3 becomes 4 when now liked and 2 when now
				// unliked.
				val secretItem = dataAdapter.getItem(hotPosition)
				secretItem.divineEvaluation!!.isGiveLike = secretItem.divineEvaluation!!.oppositeLikeStatus();
				if (secretItem.divineEvaluation!!.isLike()) {
					secretItem.divineEvaluation!!.giveLikeNum++
				} else {
					secretItem.divineEvaluation!!.giveLikeNum--
				}
				dataAdapter.notifyItemChanged(hotPosition)
			}
			VOTE -> {
				getSecretDetail()
			}
			UPDATE -> {
				updateCurrentItem(data as SecretDetailsEntity)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The row is replaced only when the detail page finished OK and returned data holding an
		// entity.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			val result = data.getParcelableExtra<SecretItemEntity>("PageResultKey")
			if (jumpPosition != null && result != null) {
				dataAdapter.data[jumpPosition!!] = result
				dataAdapter.notifyItemChanged(jumpPosition!!)
			}
		}
	}

	/**
	 * The base fragment's scroll support and toolbar are both turned off for this list.
	 */
	override fun enableSupportScroll(): Boolean {
		return false
	}

	override fun enableToolbar(): Boolean {
		return false
	}

}
