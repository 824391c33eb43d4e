/*
 * Callback that hands over collected input as a string-keyed map.
 */
package com.aldero.shop.app.intf;

import java.util.HashMap;

/**
 * Description: 输入监听器
 */
public interface OnInputListener {
    void onInput(HashMap<String, String> inputMap);


}
