// Stand-in for the XPopup library (not served): Builder collecting popup options and making the
// built-in confirm, input and list popups or taking a custom one.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupType(PopupType popupType) {
            popupInfo.popupType = popupType;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder hasStatusBar(boolean hasStatusBar) {
            popupInfo.hasStatusBar = hasStatusBar;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder isRequestFocus(boolean requestFocus) {
            popupInfo.isRequestFocus = requestFocus;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            popupInfo.autoOpenSoftInput = open;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false, 0);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.setHideCancel(isHideCancel);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener inputConfirmListener,
                                                    OnCancelListener cancelListener, int bindLayoutId) {
            InputConfirmPopupView popupView = new InputConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setInput(inputContent, hint, inputConfirmListener);
            popupView.setListener(null, cancelListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            BottomListPopupView popupView = new BottomListPopupView(context, title, data, selectListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
