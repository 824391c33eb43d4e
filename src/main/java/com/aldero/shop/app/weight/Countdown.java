package com.aldero.shop.app.weight;

import android.widget.TextView;

/**
 * The newer screens' name for the boyoi countdown on a get-code button.
 */
public class Countdown extends com.boyoi.base.app.utils.Countdown {

    public Countdown(TextView view, String format, int seconds) {
        super(view, format, seconds);
    }
}
