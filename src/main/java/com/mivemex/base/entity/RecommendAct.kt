package com.mivemex.base.entity

/**
 * 主页为你推荐
 */
class RecommendAct
