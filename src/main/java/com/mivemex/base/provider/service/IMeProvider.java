/*
 * ARouter service contract that supplies the fragment for the main me page.
 */
package com.mivemex.base.provider.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeProvider extends IProvider {

    Fragment getMainMeFragment();

}
