package com.mivemex.base.helper

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * 基础GlideModule
 */
@GlideModule
class YGlideModule : AppGlideModule()
