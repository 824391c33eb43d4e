package com.mivemex.base.event

import com.mivemex.base.entity.CustomImListMsg

/**
 * @description:聊天频道
 */
class CustomImChatListEvent(
    var channels: List<CustomImListMsg>,
)
