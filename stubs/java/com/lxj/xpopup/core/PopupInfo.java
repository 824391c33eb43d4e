// Stand-in for the XPopup library (not served): the options a Builder collects for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public PopupType popupType;
    public boolean hasShadowBg = true;
    public boolean hasStatusBar = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean isDestroyOnDismiss;
    public boolean isRequestFocus = true;
    public boolean autoOpenSoftInput;
    public int maxWidth;
    public int maxHeight;
    public SimpleCallback xPopupCallback;
}
