/*
 * Shows one comment with a paged list of replies to it, and lets a logged-in user reply or report
 * the comment or any reply. initView reads the publish id "pid" and comment id "cid" from the
 * intent, and doBusiness asks SecretMvp.Presenter for the first page. responseCallback gets each
 * result with a request code: list results fill the header views and the adapter through loadView,
 * and a posted reply is put at the top of the list. rePublishId, set from the option dialogs,
 * picks which reply (if any) the next send answers.
 */
package com.aldero.shop.app.ui.activity.secret

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.secret.ReCommentAdapter
import com.aldero.shop.app.utils.DateUtilR
import com.aldero.shop.app.weight.dialog.CommentAlertDialog
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.ReCommentsBean
import com.mivemex.base.entity.SecretReportParamEntity
import com.mivemex.base.mvp.MvpActivity
import com.mivemex.base.mvp.model.SecretMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.CircleImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ReCommentActivity :MvpActivity() {

    /**
     * Last list response; the RECOMMENT branch inserts a new reply only when this is non-null, so
     * nothing is inserted before the first list arrives.
     */
    var datas: ReCommentsBean? = null
    /**
     * The comment shown in the header, taken from each list response and used by loadView and by
     * the header's complaint action.
     */
    var entity: ReCommentsBean.TbMyzoneCommentsDtoDTO?= null
    private var publishId = ""
    private var commentId = ""
    /**
     * Id of the reply being answered, passed as the third argument of reComment; empty means the
     * reply targets the main comment.
     */
    var rePublishId: String = ""
    var adapter = ReCommentAdapter()
    /**
     * Request codes given to the presenter and compared in responseCallback to route each result.
     */
    private val RECOMMENT_LIST =101
    private val RECOMMENT =102
    /**
     * Next page to request: reset to 1 on refresh and raised only after a non-empty page arrives.
     */
    var page = 1

    override fun injectPresenter() {
        addPresenter(SecretMvp.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_recomment
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.refresher_rc).setOnRefreshLoadMoreListener(object :
                OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Back to 1 so the response replaces the adapter's list instead of appending to
                // it.
                page = 1
                getData()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No increment here: page already points past the last page loaded.
                getData()
            }

        })
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener{
            if (Configs.isLogin()){
                val dialog = CommentAlertDialog(activity)
                dialog.setListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when(v?.id){
                            R.id.tv_recomment ->{
                                showSoftInputFromWindow(activity, findViewById<EditText>(R.id.et_input))
                                // Clearing the target makes the next send answer the main comment,
                                // not a reply picked earlier in showOption.
                                rePublishId=""
                                findViewById<EditText>(R.id.et_input).hint="评论千万条有爱第一条"
                            }
                            R.id.tv_complaint ->{
                                val args = SecretReportParamEntity()
                                // Until a list response has set entity, this returns without
                                // opening the report page.
                                args.entityId =entity?.id ?: return
                                args.entityType = 2
                                // the listener itself is handed to the router as the caller
                                RouterHelper.goContainerPage(this, "/module_main/fragment/Report",
                                        mapOf("PageArgKey" to args), null, true
                                )
                            }
                        }
                    }
                })
                dialog.show()
            }
            else Toast.makeText(applicationContext,"请先登录",Toast.LENGTH_SHORT).show()
        }

        findViewById<TextView>(R.id.tv_send).setOnClickListener{
            if(Configs.isLogin()) {
                // Whitespace-only input is rejected, but the text sent below is the untrimmed
                // original.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_input).text.toString().trim())) {
                    Toast.makeText(applicationContext, "请输入回复内容", Toast.LENGTH_SHORT).show()
                } else {
                    recomment(rePublishId, findViewById<EditText>(R.id.et_input).text.toString())
                }
            }else Toast.makeText(applicationContext,"请先登录",Toast.LENGTH_SHORT).show()
        }
    }

    private fun getData() {
        getPresenter(SecretMvp.Presenter::class.java)!!.getReCommentList(page, publishId, commentId, RECOMMENT_LIST)
    }

    private fun recomment(publishId: String, content: String) {
        getPresenter(SecretMvp.Presenter::class.java)!!.reComment(commentId, content, publishId, RECOMMENT)
    }

    override fun doBusiness() {
        getData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are required; a missing one throws at the !!.
        publishId = intent.getStringExtra("pid")!!
        commentId = intent.getStringExtra("cid")!!
        setToolbarTitle("评论回复")
        initRefresher(findViewById(R.id.refresher_rc))
    }

    private fun loadView() {
       entity?.apply {
           WrapUtil.Image.loadHeaderImage(applicationContext, (head ?: ""), findViewById<CircleImageView>(R.id.iv_head))
           findViewById<TextView>(R.id.tvName).text =userName
           findViewById<CheckedTextView>(R.id.ctvLikeCount).text =giveLikeNum.toString()
           findViewById<TextView>(R.id.tvComment).text = content
           // time must be non-null here or the !! throws.
           findViewById<TextView>(R.id.tvTime).text =DateUtilR.time2DateORCount(time!!)
           findViewById<CheckedTextView>(R.id.ctvLikeCount).isChecked = isLike
       }


        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView_rc).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView_rc).adapter =adapter
        // Opening the option dialog is gated on login, like the header's comment button.
        adapter.setOnItemClickListener { adapter, view, position ->
             if (Configs.isLogin()) showOption(position)
             else Toast.makeText(applicationContext,"请先登录",Toast.LENGTH_SHORT).show()
        }
    }
    fun goUser(l: Long){
        RouterHelper.goPage(this, "/module_main/Activity/UserProfile", mapOf("PageArgKey" to l))
    }

    fun showOption(position: Int){
        val dialog = CommentAlertDialog(activity)
        dialog.setListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The item is looked up when a dialog button is clicked, using the position
                // captured when the row was tapped.
                val item = adapter.getItem(position)
                when(v?.id){
                    R.id.tv_recomment ->{
                        showSoftInputFromWindow(activity, findViewById<EditText>(R.id.et_input))
                        // Storing this reply's id makes the next send answer it, and the hint
                        // shows whose reply it is.
                        rePublishId=item.id.toString()
                        findViewById<EditText>(R.id.et_input).hint="回复" +item.name
                    }
                    R.id.tv_complaint ->{
                        val args = SecretReportParamEntity()
                        args.entityId =item.id.toLong()
                        args.entityType = 2
                        RouterHelper.goContainerPage(this, "/module_main/fragment/Report",
                                mapOf("PageArgKey" to args), null, true
                        )
                    }
                }
            }
        })
        dialog.show()
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // Both refresh and load-more indicators stop on every response, whichever request it
        // answers.
        findViewById<SmartRefreshLayout>(R.id.refresher_rc).finishRefresh(0)
        findViewById<SmartRefreshLayout>(R.id.refresher_rc).finishLoadMore(0)
        if (from == RECOMMENT_LIST) {
            datas = data as ReCommentsBean
            datas?.apply {
                // With page 1 and 10 replies the list is replaced and page becomes 2, so the next
                // load-more asks for page 2; a later empty page leaves the list and page as they
                // are, while an empty page 1 clears the list.
                if (myzoneReplyCommentDtos?.isNotEmpty()!!) {
                    if (page == 1) adapter.setNewInstance(myzoneReplyCommentDtos)
                    else adapter.addData(myzoneReplyCommentDtos!!)
                    page++
                } else if (page == 1) {
                    adapter.setNewInstance(myzoneReplyCommentDtos)
                }
                // The header is refreshed from every list response, including load-more pages.
                entity = tbMyzoneCommentsDto
                loadView()
            }
        } else if (from == RECOMMENT) {
             val dto = data as ReCommentsBean.MyzoneReplyCommentDtosDTO
                datas?.apply {
                        // The new reply goes to the head of the adapter's list; the full redraw below
                        // follows the insert.
                        adapter.data.add(0, dto)
                }
            adapter.notifyDataSetChanged()
            Log.e("devlog", dto.toString())
            // Only the text is cleared; rePublishId keeps its value, so the next send goes to the
            // same target.
            findViewById<EditText>(R.id.et_input).setText("")
        }
    }

}
