/*
 * ARouter service contract that supplies the fragment for the main news page.
 */
package com.mivemex.base.provider.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INewsProvider extends IProvider {

    Fragment getMainNewsFragment();

}
