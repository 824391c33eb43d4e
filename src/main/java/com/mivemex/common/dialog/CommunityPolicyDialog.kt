/*
 * Builds a non-cancelable community-policy consent dialog whose body text embeds a tappable blue
 * link to the community agreement web page. Callers go through show, which runs init before
 * showing so the layout callback is registered first. Agree and disagree taps pass through
 * defaultCallback, which records the choice, forwards it to the caller's callback and then
 * dismisses. Cancellation reaches the listener without that step.
 */
package com.mivemex.common.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import com.mivemex.base.BaseConfigs
import com.mivemex.base.R
import com.mivemex.base.api.Configs
import com.mivemex.base.dialog.BaseDialogFragment
import com.mivemex.base.dialog.DialogLayoutCallback
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.route.RouterHelper

/**
 * Community policy consent dialog; the choice is stored through Configs.saveCommunityPolicyAgree and then
 * passed to the caller's Callback.
 */
class CommunityPolicyDialog : BaseDialogFragment() {

    interface Callback {
        fun onAgress()
        fun onDisagress()
    }

    companion object {
        fun show(context: Context, callback: Callback) {
            CommunityPolicyDialog().init(context, callback).show()
        }
    }

    /**
     * Assigned by init; defaultCallback reads it at tap time, so replacing it later changes who is
     * notified.
     */
    var callback: Callback? = null

    private val defaultCallback = object : Callback {
        override fun onAgress() {
            Configs.saveCommunityPolicyAgree(true)
            callback?.onAgress()
        }

        override fun onDisagress() {
            Configs.saveCommunityPolicyAgree(false)
            callback?.onDisagress()
        }
    }

    /**
     * Returns this so show can be chained. The listener is kept in callback and is also captured
     * directly by onCancel.
     */
    fun init(context: Context, listener: Callback?): CommunityPolicyDialog {
        this.callback = listener
        super.init(context, object : DialogLayoutCallback {
            override fun bindTheme(): Int {
                return R.style.CommonDialogStyle
            }

            override fun bindLayout(): Int {
                return R.layout.dialog_community_policy
            }

            override fun setWindowStyle(window: Window) {

            }

            override fun initView(dialog: BaseDialogFragment, contentView: View) {
                // Assumes the dialog already exists when initView runs. Making it non-cancelable
                // stops the back key and outside taps from closing it without a choice.
                this@CommunityPolicyDialog.getDialog()!!.setCancelable(false)
                val tvTitle = contentView.findViewById<TextView>(R.id.tvPrivacyTitle)
                val tvPrivacyText = contentView.findViewById<TextView>(R.id.tvPrivacyText)
                val tvAgress = contentView.findViewById<TextView>(R.id.tvPrivacyAgree)
                val tvDisAgress = contentView.findViewById<TextView>(R.id.tvPrivacyDisagree)

                val title = context.getString(R.string.res_secret_publish_policy_title)
                tvTitle.text = title

                val content1 = context.getString(R.string.res_community_policy_content1)
                tvPrivacyText.text = content1

                val special1 = context.getString(R.string.res_secret_publish_policy)
                val policySpecial = SpannableString(special1)
                val policySpecialClick = object : ClickableSpan() {
                    override fun onClick(widgetView: View) {
                        if (widgetView is TextView) {
                            widgetView.setHintTextColor(Color.TRANSPARENT)
                        }
                        // The page URL comes from BaseConfigs.thirdSdkConfig.communityAgreement,
                        // and the page title reuses the link text.
                        RouterHelper.goWebPage(
                            BaseConfigs.thirdSdkConfig.communityAgreement,
                            getString(R.string.res_secret_publish_policy)
                        )
                    }

                }
                // Both spans cover the whole link string, from 0 to its length, so all of it is
                // blue and tappable.
                policySpecial.setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.res_textBlue)),
                    0, special1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                policySpecial.setSpan(
                    policySpecialClick, 0, special1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Appending keeps the spans, so the body reads content1, then the link, then
                // content2.
                tvPrivacyText.append(policySpecial)

                val content2 = context.getString(R.string.res_community_policy_content2)
                tvPrivacyText.append(content2)
                // Without LinkMovementMethod the TextView does not route taps to the
                // ClickableSpan, and the link stays inert.
                tvPrivacyText.movementMethod = LinkMovementMethod.getInstance()

                // Here the choice is stored and forwarded before dismiss, the reverse of the order
                // PrivacyDialog uses.
                tvAgress.setOnClickListener {
                    defaultCallback.onAgress()
                    dismiss()
                }
                tvDisAgress.setOnClickListener {
                    defaultCallback.onDisagress()
                    dismiss()
                }
            }

            // Cancelling calls the listener directly and skips Configs.saveCommunityPolicyAgree, so the
            // stored flag is not changed.
            override fun onCancel(dialog: BaseDialogFragment) {
                listener?.onDisagress()
            }

            override fun onDismiss(dialog: BaseDialogFragment) {

            }
        })
        return this
    }
}
