/*
 * Shows the app's dialogs and popups. Permission rationale goes through CommonDialogContent,
 * confirm, input and date dialogs use MaterialDialog, and custom popups use XPopup. Each
 * MaterialDialog method sets content, buttons and an optional lifecycle owner inside apply, then
 * recolours the action buttons and calls show last, so colours and noAutoDismiss are in place
 * before the dialog appears. No state is kept between calls: each shown dialog is built from
 * scratch.
 */
package com.mivemex.base.helper

import android.content.Context
import android.graphics.Bitmap
import android.text.InputType
import android.util.Pair
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.util.XPopupUtils
import com.mivemex.base.R
import com.mivemex.base.dialog.CommonDialogContent
import com.mivemex.base.extention.getCompatColor
import java.util.Calendar

object DialogHelper {

    /**
     * Turns the rationale callback from PermissionUtils into a two-button dialog. OK calls
     * shouldRequest.again(true) to ask for the permission again, and Cancel calls again(false) to
     * give up. The title is the platform's alert title.
     */
    fun showRationaleDialog(
        context: Context,
        shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        CommonDialogContent().init(
            context = context, title = StringUtils.getString(android.R.string.dialog_alert_title),
            message = StringUtils.getString(R.string.base_permission_rationale_message),
            positiveCallback = Pair<CharSequence, View.OnClickListener>(
                StringUtils.getString(android.R.string.ok),
                View.OnClickListener {
                    shouldRequest.again(true)
                }),
            negativeCallback = Pair<CharSequence, View.OnClickListener>(
                StringUtils.getString(android.R.string.cancel),
                View.OnClickListener {
                    shouldRequest.again(false)
                })
        ).show()
    }

    fun showFragmentDialog(info: CharSequence) {

    }

    fun showToastDialog() {
    }

    fun showKeyboardDialog() {

    }

    fun showScreenshotDialog(screenshot: Bitmap) {

    }

    fun showOpenAppSettingDialog(context: Context) {

    }

    /**
     * 显示常用的对话框
     * @param context Context
     * @param titleId Int?
     * @param titleTxt String?
     * @param messageId Int?
     * @param messageTxt String?
     * @param positiveId Int?
     * @param positiveTxt String?
     * @param positiveClick Function1<MaterialDialog, Unit>?
     * @param negativeId Int?
     * @param negativeTxt String?
     * @param negativeClick Function1<MaterialDialog, Unit>?
     * @param positiveColorId Int?
     * @param negativeColorId Int?
     * @param autoDismiss Boolean
     * @param owner LifecycleOwner?
     */
    fun showCommonDialog(
        context: Context,
        titleId: Int? = null,
        titleTxt: String? = null,
        messageId: Int? = null,
        messageTxt: String? = null,
        positiveId: Int? = null,
        positiveTxt: String? = null,
        positiveClick: ((MaterialDialog) -> Unit)? = null,
        negativeId: Int? = null,
        negativeTxt: String? = null,
        negativeClick: ((MaterialDialog) -> Unit)? = null,
        positiveColorId: Int? = null,
        negativeColorId: Int? = null,
        autoDismiss: Boolean = true,
        owner: LifecycleOwner? = null
    ) {
        // For the title, message and buttons, the resource id and the literal text are both passed
        // on, and MaterialDialog decides which one to use.
        MaterialDialog(context).apply {
            title(titleId, titleTxt)
            message(messageId, messageTxt)
            positiveButton(positiveId, positiveTxt, positiveClick)
            negativeButton(negativeId, negativeTxt, negativeClick)
            // Binding to a lifecycle owner lets the library dismiss the dialog when that owner is
            // destroyed. Without an owner, the caller must dismiss the dialog itself.
            owner?.let { lifecycleOwner(it) }

            // Colors are set after both buttons are added. A given positiveColorId or
            // negativeColorId is resolved as a color resource before being passed to
            // updateTextColor. Without one, positive is orange and negative is dark.
            getActionButton(WhichButton.POSITIVE).updateTextColor(
                getCompatColor(context, positiveColorId ?: R.color.res_textOrange)
            )
            getActionButton(WhichButton.NEGATIVE).updateTextColor(
                getCompatColor(context, negativeColorId ?: R.color.res_textDark45)
            )

            // noAutoDismiss keeps the dialog open after a button press, so positiveClick and
            // negativeClick must dismiss it themselves when autoDismiss is false.
            if (!autoDismiss) {
                noAutoDismiss()
            }
        }.show()
    }

    /**
     * Text-only variant of showCommonDialog. Omitted title and button labels come from app string
     * resources looked up through Utils.getApp() on each call. Unlike showCommonDialog, both
     * buttons get the same dark colour and cannot be given another one.
     */
    fun showSimpleCommonDialog(
        context: Context,
        titleTxt: String? = Utils.getApp().getString(R.string.res_tips),
        messageTxt: String? = null,
        positiveTxt: String = Utils.getApp().getString(R.string.res_ok),
        positiveClick: ((MaterialDialog) -> Unit)? = null,
        negativeTxt: String? = Utils.getApp().getString(R.string.res_cancel),
        negativeClick: ((MaterialDialog) -> Unit)? = null,
        autoDismiss: Boolean = true,
        owner: LifecycleOwner? = null
    ) {
        MaterialDialog(context).apply {
            title(null, titleTxt)
            message(null, messageTxt)
            positiveButton(null, positiveTxt, positiveClick)
            negativeButton(null, negativeTxt, negativeClick)
            owner?.let { lifecycleOwner(it) }

            getActionButton(WhichButton.POSITIVE).updateTextColor(
                getCompatColor(context, R.color.res_textDark45)
            )
            getActionButton(WhichButton.NEGATIVE).updateTextColor(
                getCompatColor(context, R.color.res_textDark45)
            )
            // Same rule as in showCommonDialog: with autoDismiss false, the click callbacks own
            // dismissal.
            if (!autoDismiss) {
                noAutoDismiss()
            }
        }.show()
    }

    /**
     * 显示输入对话框
     * @param context Context
     * @param titleId Int?
     * @param titleTxt String?
     * @param hintId Int?
     * @param hintTxt String?
     * @param prefillRes Int?
     * @param prefill CharSequence?
     * @param inputType Int
     * @param positiveId Int?
     * @param positiveTxt String?
     * @param positiveClick Function1<MaterialDialog, Unit>?
     * @param negativeId Int?
     * @param negativeTxt String?
     * @param negativeClick Function1<MaterialDialog, Unit>?
     * @param autoDismiss Boolean
     * @param lifecycleOwner LifecycleOwner?
     * @param callback Function2<MaterialDialog, CharSequence, Unit>?
     */
    fun showInputDialog(
        context: Context,
        titleId: Int? = null,
        titleTxt: String? = null,
        hintId: Int? = null,
        hintTxt: String? = null,
        prefillRes: Int? = null,
        prefill: CharSequence? = null,
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
        positiveId: Int? = null,
        positiveTxt: String? = null,
        positiveClick: ((MaterialDialog) -> Unit)? = {},
        negativeId: Int? = null,
        negativeTxt: String? = null,
        negativeClick: ((MaterialDialog) -> Unit)? = {},
        autoDismiss: Boolean = true,
        lifecycleOwner: LifecycleOwner? = null,
        callback: ((MaterialDialog, CharSequence) -> Unit)?
    ) {
        // The default click handlers are empty lambdas, so the buttons still appear and close the
        // dialog when no handler is given. The entered text reaches the caller only through
        // callback.
        MaterialDialog(context).apply {
            title(titleId, titleTxt)
            // The default inputType allows plain text with sentence capitalisation. callback
            // receives the dialog and the entered text as a CharSequence.
            input(
                hintTxt,
                hintId,
                prefill,
                prefillRes,
                inputType,
                callback = callback
            )
            positiveButton(positiveId, positiveTxt, positiveClick)
            negativeButton(negativeId, negativeTxt, negativeClick)
            // The parameter shares its name with the MaterialDialog extension. LifecycleOwner has
            // no invoke operator, so this call resolves to the extension and binds the dialog to
            // the passed owner.
            lifecycleOwner?.let { lifecycleOwner(it) }
            // Uses the same colour pair as showCommonDialog's defaults: orange for confirm, dark
            // for cancel.
            getActionButton(WhichButton.POSITIVE).updateTextColor(
                getCompatColor(context, R.color.res_textOrange)
            )
            getActionButton(WhichButton.NEGATIVE).updateTextColor(
                getCompatColor(context, R.color.res_textDark45)
            )
            if (!autoDismiss) {
                noAutoDismiss()
            }
        }.show()
    }

    /**
     * 显示日期选择对话框
     * @param context Context
     * @param dateCallback Function2<MaterialDialog, Calendar, Unit>?
     */
    fun showDatePicker(
        context: Context,
        dateCallback: ((MaterialDialog, Calendar) -> Unit)?
    ) {
        MaterialDialog(context).apply {
            // c is the current moment moved back 80 years. For example, if today is 1 March of
            // year Y, c becomes 1 March of Y−80 at the same time of day.
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, -80)
            // c is the first argument, the minimum date in material-dialogs' datePicker, so
            // nothing earlier than 80 years ago can be picked. The maximum and starting date are
            // left null, future dates are not required, and dateCallback receives the chosen
            // Calendar.
            datePicker(c, null, null, false, dateCallback)
            // These buttons are coloured after datePicker has added them, matching the other
            // dialogs' orange and dark pair.
            getActionButton(WhichButton.POSITIVE).updateTextColor(
                getCompatColor(context, R.color.res_textOrange)
            )
            getActionButton(WhichButton.NEGATIVE).updateTextColor(
                getCompatColor(context, R.color.res_textDark45)
            )
        }.show()
    }

    /**
     * 显示弹出式对话框
     * @param basePopupView BasePopupView
     * @param dismissOut Boolean
     * @param popupType PopupType
     */
    fun showCustomPopup(
        basePopupView: BasePopupView,
        dismissOut: Boolean = true,
        dismissBack: Boolean = true,
        popupType: PopupType = PopupType.Bottom,
        maxWidth: Float = 1.0f,
        maxHeight: Float = 0.8f,
    ) {
        // The popup is built on the popup view's own context, so the caller passes only the view
        // and no separate Context.
        val context = basePopupView.context
        // The shadowed background and destroy-on-dismiss are fixed. The two dismiss flags and the
        // popup type come from the caller, defaulting to a bottom sheet that closes on back press
        // or an outside tap.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .dismissOnBackPressed(dismissBack)
            .dismissOnTouchOutside(dismissOut)
            .isDestroyOnDismiss(true)
            .maxWidth((XPopupUtils.getWindowWidth(context) * maxWidth).toInt())
            .maxHeight((XPopupUtils.getScreenHeight(context) * maxHeight).toInt())
            .popupType(popupType)
            .asCustom(basePopupView).show()
    }
}
