/*
 * Builds a non-cancelable privacy consent dialog titled with the app name. Its body mixes plain
 * text with two tappable blue links, one to the user agreement page and one to the privacy policy
 * page, and ends with a red notice. Callers go through show, which runs init before showing. Agree
 * and disagree taps dismiss first, then pass through defaultCallback, which stores the choice with
 * Configs.savePrivacyAgree and forwards it to the caller's callback. Cancellation calls the
 * listener without storing anything.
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
import com.blankj.utilcode.util.AppUtils
import com.mivemex.base.BaseConfigs
import com.mivemex.base.R
import com.mivemex.base.api.Configs
import com.mivemex.base.dialog.BaseDialogFragment
import com.mivemex.base.dialog.DialogLayoutCallback
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.route.RouterHelper

class PrivacyDialog : BaseDialogFragment() {

    interface OnPrivacyCallback {
        fun onAgress()
        fun onDisagress()
    }

    companion object {
        fun show(context: Context, onCallback: OnPrivacyCallback) {
            PrivacyDialog().init(context, onCallback).show()
        }
    }

    /**
     * Set by init and read by defaultCallback at tap time.
     */
    var callback: OnPrivacyCallback? = null

    /**
     * Stores the choice first, so the saved flag is already updated when the caller's callback
     * runs.
     */
    private val defaultCallback = object : OnPrivacyCallback {
        override fun onAgress() {
            Configs.savePrivacyAgree(true)
            callback?.onAgress()
        }

        override fun onDisagress() {
            Configs.savePrivacyAgree(false)
            callback?.onDisagress()
        }
    }

    /**
     * Returns this for chaining. The listener is also captured directly by onCancel.
     */
    fun init(context: Context, listener: OnPrivacyCallback?): PrivacyDialog {
        this.callback = listener
        super.init(context, object : DialogLayoutCallback {
            override fun bindTheme(): Int {
                return R.style.CommonDialogStyle
            }

            override fun bindLayout(): Int {
                return R.layout.dialog_privacy
            }

            override fun setWindowStyle(window: Window) {

            }

            override fun initView(dialog: BaseDialogFragment, contentView: View) {
                // The dialog must already exist here. Because it is non-cancelable, the back key
                // and outside taps do not close it.
                this@PrivacyDialog.getDialog()!!.setCancelable(false)
                val tvTitle = contentView.findViewById<TextView>(R.id.tvPrivacyTitle)
                val tvPrivacyText = contentView.findViewById<TextView>(R.id.tvPrivacyText)
                val tvAgress = contentView.findViewById<TextView>(R.id.tvPrivacyAgree)
                val tvDisAgress = contentView.findViewById<TextView>(R.id.tvPrivacyDisagree)

                // The title string is formatted with the app name from AppUtils.
                val title = context.getString(R.string.res_welcome_use_app, AppUtils.getAppName())
                tvTitle.text = title

                val content1 = context.getString(R.string.res_privacy_dialog_content1)
                tvPrivacyText.text = content1

                val special1 = context.getString(R.string.res_user_agreement)
                val special2 = context.getString(R.string.res_privacy_protocol)

                val userSpecial = SpannableString(special1)
                val userSpecialClick = object : ClickableSpan() {
                    override fun onClick(widgetView: View) {
                        if (widgetView is TextView) {
                            widgetView.setHintTextColor(Color.TRANSPARENT)
                        }
                        // Opens the user agreement URL from BaseConfigs.thirdSdkConfig, titled
                        // with the same string as the link.
                        RouterHelper.goWebPage(
                            BaseConfigs.thirdSdkConfig.userAgreement,
                            context.getString(R.string.res_user_agreement)
                        )
                    }

                }
                // The color span and the click span both cover the full link text, from 0 to
                // special1.length.
                userSpecial.setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.res_textBlue)),
                    0, special1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                userSpecial.setSpan(
                    userSpecialClick, 0, special1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Appending keeps the spans. The finished body reads content1, the user agreement
                // link, content2, the privacy link, content3, then the red notice.
                tvPrivacyText.append(userSpecial)

                val content2 = context.getString(R.string.res_privacy_dialog_content2)
                tvPrivacyText.append(content2)

                val privacySpecial = SpannableString(special2)
                val userPrivacyClick = object : ClickableSpan() {
                    override fun onClick(widgetView: View) {
                        if (widgetView is TextView) {
                            widgetView.setHintTextColor(Color.TRANSPARENT)
                        }
                        // Same pattern as the first link, pointing at the privacy policy URL.
                        RouterHelper.goWebPage(
                            BaseConfigs.thirdSdkConfig.privacyPolicy,
                            context.getString(R.string.res_privacy_protocol)
                        )
                    }

                }
                privacySpecial.setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.res_textBlue)),
                    0, special2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                privacySpecial.setSpan(
                    userPrivacyClick, 0, special2.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvPrivacyText.append(privacySpecial)

                val content3 = context.getString(R.string.res_privacy_dialog_content3)
                tvPrivacyText.append(content3)

                val special3 =
                    context.getString(R.string.res_privacy_dialog_content4, AppUtils.getAppName())
                // The notice is colored red but carries no click span, so taps on it do nothing.
                val content4 = SpannableString(special3)
                content4.setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.res_textRed)),
                    0, special3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvPrivacyText.append(content4)

                // Needed for either ClickableSpan to receive taps; without it both links are plain
                // colored text.
                tvPrivacyText.movementMethod =
                    LinkMovementMethod.getInstance()

                // Here dismiss runs before the choice is stored and forwarded, unlike in
                // CommunityPolicyDialog.
                tvAgress.setOnClickListener {
                    dismiss()
                    defaultCallback.onAgress()
                }
                tvDisAgress.setOnClickListener {
                    dismiss()
                    defaultCallback.onDisagress()
                }
            }

            // Cancelling skips Configs.savePrivacyAgree, so the stored flag stays as it was.
            override fun onCancel(dialog: BaseDialogFragment) {
                listener?.onDisagress()
            }

            override fun onDismiss(dialog: BaseDialogFragment) {

            }
        })
        return this
    }
}
