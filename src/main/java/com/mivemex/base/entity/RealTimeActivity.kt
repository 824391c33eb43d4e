package com.mivemex.base.entity

/**
 * 主页实时动态
 */
class RealTimeActivity
