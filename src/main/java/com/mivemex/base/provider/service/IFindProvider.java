/*
 * ARouter service contract that supplies the fragment for the main find page.
 */
package com.mivemex.base.provider.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFindProvider extends IProvider {


    Fragment getMainFindFragment();

}
