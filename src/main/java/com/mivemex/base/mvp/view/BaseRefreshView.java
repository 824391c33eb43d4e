/*
 * A view contract that joins the base view with the refresh contract's view.
 */
package com.mivemex.base.mvp.view;

import com.mivemex.base.mvp.IMvp;
import com.mivemex.base.mvp.contract.BaseRefreshContract;

public interface BaseRefreshView extends IMvp.IView, BaseRefreshContract.View {

}
