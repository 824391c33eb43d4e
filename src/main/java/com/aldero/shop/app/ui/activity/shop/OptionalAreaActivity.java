/*
 * Screen with no logic of its own: onCreate lets the superclass restore state and then inflates
 * the activity_optional_area layout.
 */
package com.aldero.shop.app.ui.activity.shop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aldero.shop.app.R;

/**
 * 可选区域
 */
public class OptionalAreaActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_area);
    }
}
