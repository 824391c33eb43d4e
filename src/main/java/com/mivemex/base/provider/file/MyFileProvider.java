package com.mivemex.base.provider.file;

import androidx.core.content.FileProvider;

/**
 * 自定义 FileProvider
 */
public class MyFileProvider extends FileProvider {

}
