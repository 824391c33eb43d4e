/*
 * Base Activity that places every subclass's content inside a shared layout with a custom toolbar.
 * onCreate installs activity_base, and the overridden setContentView methods then add the subclass
 * view to its root_layout and only afterwards look up the toolbar, so the toolbar helpers do
 * nothing until content is set. It also gives shortcuts for starting activities by class, with
 * optional extras and request codes.
 */
package com.aldero.shop.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldero.shop.app.R;
import com.aldero.shop.app.weight.CustomToolbar;

public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    protected boolean mAllowFullScreen = false;

    /**
     * Stays null until initToolbar runs, which is why each toolbar helper checks it first.
     */
    protected CustomToolbar cusBaseToolbar;
    protected Context mContext;

    protected void setTitle(String title) {
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setCenterTitle(title);
        }
    }

    protected void hideToolbar() {
        if (cusBaseToolbar != null)
            cusBaseToolbar.setVisibility(View.GONE);
    }

    protected void showToolbar() {
        if (cusBaseToolbar != null)
            cusBaseToolbar.setVisibility(View.VISIBLE);
    }

    protected void setRightIcon(int iconResId) {
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setIconRight(iconResId);
        }
    }

    /**
     * Runs the whole toolbar setup again, which also finds the custom toolbar again and reattaches
     * the default back handler.
     */
    protected void setToolbarVisibility(boolean isVisibility) {
        initToolbar(isVisibility);
    }

    /**
     * Makes the back icon finish this activity; initToolbar calls this, so a listener set earlier
     * through setBackClickListener is replaced each time initToolbar runs.
     */
    protected void setBackBtn() {
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setBackIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    ;

    protected void setBackClickListener(View.OnClickListener listener) {
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setBackIconListener(listener);
        }
    }

    ;

    protected void setRightIcClickListener(View.OnClickListener listener) {
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setRightIconListener(listener);
        }
    }

    protected void setRightTxtListener(String text,View.OnClickListener listener){
        if (cusBaseToolbar != null) {
            cusBaseToolbar.setRightTxtListener(text,listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat and above the window gets no title and a translucent status bar;
        // requestWindowFeature must be called before any content is added, so this comes before
        // the base layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.d(TAG, "onCreate: -------------");
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Calls super directly, because the overrides below would try to add the base layout into
        // its own root_layout.
        super.setContentView(R.layout.activity_base);

        mContext = this;
    }

    private LinearLayout rootLayout;

    /**
     * Uses a plain toolbar from the layout as the action bar when there is one, shows or hides it,
     * and turns off its title and up button; then it finds the custom toolbar and gives it a back
     * action.
     */
    private void initToolbar(boolean isShow) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
            setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            if (!isShow) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
            Log.d(TAG, "initToolbar: hide");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
        cusBaseToolbar = findViewById(R.id.cus_base_toolbar);
        setBackBtn();

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout with no parent and passes it to the View overload so it ends up in
        // root_layout.
        setContentView(View.inflate(this, layoutResID, null));
    }

    /**
     * 将页面内容添加到基础布局的root_layout中
     */
    @Override
    public void setContentView(View view) {
        rootLayout = findViewById(R.id.root_layout);
        // If the base layout is missing or has no root_layout, the content is dropped and the
        // toolbar is not set up.
        if(rootLayout == null){
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(view, params);
        initToolbar(true);
    }

    public void onViewClicked(View view) {
        Log.d(TAG, "onViewClicked: ");
    }

    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
