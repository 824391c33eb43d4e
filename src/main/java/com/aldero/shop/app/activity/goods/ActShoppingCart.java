/*
 * Hosts CartFragment in its layout and passes activity results down to it.
 */
package com.aldero.shop.app.activity.goods;

import android.content.Intent;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.fragment.CartFragment;

public class ActShoppingCart extends BYActivity {

    @Override
    public int bindLayout() {
        return R.layout.act_shopping_cart;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests started through the activity are forwarded to the fragment with id
        // fragmentShoppingCart so that CartFragment sees them too; nothing is forwarded if that
        // fragment is absent.
        CartFragment cartFragment = ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentShoppingCart));
        if (cartFragment != null) {
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
