/*
 * Joins the refresh view and IMvp.IView contracts, adding no members.
 */
package com.mivemex.base.mvp.view

import com.mivemex.base.mvp.IMvp

interface BaseMvpView : BaseRefreshView, IMvp.IView
