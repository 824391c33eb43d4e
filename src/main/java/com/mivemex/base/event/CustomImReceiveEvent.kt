package com.mivemex.base.event

import com.mivemex.base.entity.CustomImMsg

/**
 * @description:接收私信
 */
class CustomImReceiveEvent(
    var message: CustomImMsg,
)
