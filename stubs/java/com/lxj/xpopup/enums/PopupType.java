// Stand-in for the XPopup library (not served): where a popup sits.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom
}
