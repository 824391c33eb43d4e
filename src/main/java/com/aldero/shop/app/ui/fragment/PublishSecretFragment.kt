/*
 * Builds the screen where a user writes a secret post with a title, body text, up to three
 * pictures, an optional vote, a topic and an anonymity switch. Clicks go through onDebouncingClick
 * to helpers that fill the fragment's shared state: the two adapters, votePop, topic and
 * isAnonymity. publishSecret reads that state into a PublishSecretData and hands it to the
 * MomentMvp presenter with request code 0. responseCallback closes the page when code 0 comes
 * back. initView must run before any click, since both adapters are lateinit and are only created
 * there.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldero.shop.app.R
import com.aldero.shop.app.adapters.secret.PublishSecretVoteAdapter
import com.aldero.shop.app.dialog.PublishSecretAddVotePop
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.Configs
import com.mivemex.base.api.entity.PublishSecretData
import com.mivemex.base.entity.SecretTopicEntity
import com.mivemex.base.extention.dp2Px
import com.mivemex.base.extention.getResultPath
import com.mivemex.base.helper.DialogHelper
import com.mivemex.base.mvp.base.BaseMvpFragment
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.common.adapter.UploadPictureAdapter
import com.mivemex.common.dialog.CommunityPolicyDialog
import com.mivemex.common.util.ClickHelper
import com.mivemex.library_tool.tools.GlideEngine
import com.mivemex.library_tool.tools.SimpleTextWatcher
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import com.zyyoona7.itemdecoration.provider.LinearItemDecoration
import kotlinx.android.synthetic.main.fragment_publish_secret.*

/**
 * 发布秘密
 */
@Route(path = RouterPage.FragmentPage.Main_PublishSecret)
class PublishSecretFragment : BaseMvpFragment() {

    override fun injectPresenter() {
        // publishSecret later fetches this presenter by its class, so it has to be registered
        // here.
        addPresenter(MomentMvp.Presenter())
    }

    lateinit var uploadPicAdapter: UploadPictureAdapter
    lateinit var voteAdapter: PublishSecretVoteAdapter
    // Tags the topic picker launch so that onActivityResult can tell its result apart from others.
    val RequestCodeTopic = 200

    override fun onBindLayout() = R.layout.fragment_publish_secret

    protected override fun enableToolbar() = false

    protected override fun enableSupportScroll() = false

    override fun initListener() {
        refOff()
        // These views get debounced clicks, which are dispatched to onDebouncingClick; the close
        // button and list items use plain listeners instead.
        applyDebouncingClickListener(btnPublish, llSecretTopic, ivSecretPublishPic, ivSecretPublishVote
            , dtvSecretPublishPolicy, ivSecretVoteDel)
    }

    // Hides the vote block and empties the options in both the popup and the list, so a later
    // dialog or publish sees no leftover vote.
    private fun deleteVoteView() {
        llSecretPublishVote.visibility = View.GONE
        votePop?.clearVote()
        voteAdapter.setList(emptyList())
    }

    // Caps the pictures per post; both the adapter and the picker's free-slot count use it.
    val maxPicture = 3
    override fun initView(savedInstanceState: Bundle?) {

        ivClose.setOnClickListener { v: View ->
            popPage()
        }

        rvSecretPicture.layoutManager = GridLayoutManager(contextObj, 3)
        // The anonymous subclass makes a tap on an existing picture preview the whole list at that
        // index, while the add tile goes to selectPicture.
        uploadPicAdapter = object : UploadPictureAdapter(contextObj, maxPicture) {
            override fun onPictureClick(position: Int) {
                ClickHelper.previewPicture(uploadPicAdapter.dataList, position)
            }
        }
        rvSecretPicture.adapter = uploadPicAdapter
        uploadPicAdapter.setItemClickListener { adapter, position ->
            // 100 is the "add picture" item
            if (uploadPicAdapter.getItemViewType(position) == 100) {
                selectPicture()
            }
        }

        //标准的投票
        rvPublishVote.layoutManager = LinearLayoutManager(contextObj, RecyclerView.VERTICAL, false)
        // A space-only divider puts 5 dp gaps between vote options without drawing a line.
        val decoration: LinearItemDecoration = RecyclerViewDivider.linear()
            .asSpace()
            .dividerSize(5.dp2Px())
            .build()
        decoration.addTo(rvPublishVote)

        voteAdapter = PublishSecretVoteAdapter()
        rvPublishVote.adapter = voteAdapter

        // Tapping any vote option reopens the same dialog to edit the vote, rather than acting on
        // that row.
        voteAdapter.setOnItemClickListener { adapter, view, position -> showAddVoteDialog() }

        chkAnonymity.setOnCheckedChangeListener { buttonView, isChecked -> isAnonymity = isChecked }

        // Both fields share one watcher, but only the title decides the button state.
        etSecretTitle.addTextChangedListener(textWatcher)
        etSecretContent.addTextChangedListener(textWatcher)
    }

    override fun doBusiness() {}

    protected override fun onDebouncingClick(view: View) {
        if (view == btnPublish) {
            publishSecret()
        } else if (view == llSecretTopic) {
            selectTopic()
        } else if (view == ivSecretPublishPic) {
            addOrDeletePicture()
        } else if (view == ivSecretPublishVote) {
            showAddVoteDialog()
        } else if (view == dtvSecretPublishPolicy) {
            jumpSecretPolicy()
        } else if (view == ivSecretVoteDel) {
            deleteVoteView()
        }
    }

    //切换显示图片删除
    private fun addOrDeletePicture() {
        // Toggles the picture grid; hiding it does not clear uploadPicAdapter, so hidden pictures
        // are still sent by publishSecret.
        if (rvSecretPicture.visibility == View.GONE) {
            rvSecretPicture.visibility = View.VISIBLE
        } else {
            rvSecretPicture.visibility = View.GONE
        }
    }

    private fun jumpSecretPolicy() {
        val url: String = BaseConfigs.getThirdSdkConfig()
            .communityAgreement
        val title = getString(R.string.res_secret_publish_policy)
        RouterHelper.goWebPage(url, title)
    }

    var votePop: PublishSecretAddVotePop? = null
    private fun showAddVoteDialog() {

        // The popup is created once and reused, so options entered earlier stay in it across
        // openings until deleteVoteView clears them.
        if (null == votePop) {
            votePop = PublishSecretAddVotePop(
                contextObj,
                object : PublishSecretAddVotePop.CallBack {
                    override fun onVote(votes: List<String>) {
                        // The chosen options replace the list, and the vote block becomes visible.
                        voteAdapter.setList(votes)
                        llSecretPublishVote.visibility = View.VISIBLE
                    }
                })
        }
        DialogHelper.showCustomPopup(votePop!!)
    }

    //选择图片
    private fun selectPicture() {
        // The gallery opens only after the storage permission check passes.
        checkPermissionThenDo(
            listOf("STORAGE")
        ) {
            // Selection is limited to the free slots: with one picture already added, maxSelectNum
            // is 3 - 1 = 2; picks are cropped square and compressed.
            PictureSelector.create(this@PublishSecretFragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxPicture - uploadPicAdapter.getDataList().size)
                .isCompress(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>?) {
                        // A null or empty result adds nothing; otherwise each item's result path
                        // is collected and appended in one addAll call.
                        if (!result.isNullOrEmpty()) {
                            val list: MutableList<String> = ArrayList(result.size)
                            for (localMedia in result) {
                                list.add(localMedia.getResultPath())
                            }
                            uploadPicAdapter.addAll(list)
                        }
                    }

                    // Cancelling only shows a toast; pictures that were already added stay.
                    override fun onCancel() {
                        //取消
                        showToast(getString(R.string.cancel))
                    }
                })
        }
    }

    private fun publishSecret() {

        // The publish steps are held as a lambda so they can run either right away or after the
        // user accepts the policy dialog.
        var publish: Function0<Unit> = fun() {
            // Title and body are trimmed; the button is enabled only when the trimmed title is
            // non-empty.
            val title = etSecretTitle.text.trim().toString()
            val content = etSecretContent.text.trim().toString()

            val data = PublishSecretData()
            data.title = title
            data.textContent = content
            data.image = uploadPicAdapter.dataList
            //投票
            if (!voteAdapter.data.isNullOrEmpty() && voteAdapter.data.size > 0) {
                data.choseYes = voteAdapter.data[0]
                data.choseNo = voteAdapter.data[1]
            }
            // Anonymity comes from the checkbox listener set in initView, and the topic stays null
            // unless the topic picker returned one.
            data.anonymousStatus = isAnonymity
            data.topicId = topic?.id
            data.userId = Configs.getUserId()

            // The 0 passed here is the code responseCallback checks to detect a finished publish.
            getPresenter(MomentMvp.Presenter::class.java).publishSecret(data, 0)
        }

        // Agreement is saved, so the dialog appears only until the user has accepted once.
        if(Configs.readCommunityPolicyAgree()){
            publish()
        } else{
            CommunityPolicyDialog.show(contextObj, object : CommunityPolicyDialog.Callback {
                override fun onAgress() {
                    // 保存已同意自动发布
                    Configs.saveCommunityPolicyAgree(true)
                    publish()
                }

                // Declining leaves the draft as it is and sends nothing.
                override fun onDisagress() {
                }
            })
        }
    }

    var topic: SecretTopicEntity? = null
    private fun selectTopic() {
        // Opens the topic list as a container page with RequestCodeTopic, so its choice comes back
        // through onActivityResult.
        RouterHelper.goContainerPage(
            this,
            "/module_main/fragment/SecretTopic",
            requestCode = RequestCodeTopic
        )
    }

    private fun updateTopic() {
        // A null topic leaves the label's current text unchanged.
        if (null != topic) {
            tvSecretTopic.text = topic?.topicName
        }
    }

    var isAnonymity = false
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // Other codes are left to the base class; code 0 shows a success message and closes the
        // page.
        if (from == 0) {
            showToast(R.string.res_publish_success)
            popPage()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the topic picker that carries data is used; the topic is read
        // from the "PageResultKey" extra and then shown.
        if (requestCode == RequestCodeTopic && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                topic = data.getParcelableExtra("PageResultKey")
                updateTopic()
            }
        }
    }

    // Created along with the fragment, so the object registered in initView is the same one
    // removed in onDestroyView.
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val title = etSecretTitle.text.trim().toString()
            btnPublish.isEnabled = title.isNotEmpty()

            // Example: a title of only spaces trims to empty, so the button is disabled and shown
            // in the dark colour.
            var textColor = if (title.isNotEmpty()) getCompatColor(R.color.res_textWhite) else getCompatColor(R.color.res_textDark28)
            btnPublish.setTextColor(textColor)
        }
    }

    override fun onDestroyView() {
        // The watcher is detached from both fields before the base teardown runs, matching the two
        // registrations in initView.
        etSecretTitle.removeTextChangedListener(textWatcher)
        etSecretContent.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }
}
