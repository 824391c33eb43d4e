/*
 * Models one chat message that a multi-type list adapter can show, where the message kind in type
 * also serves as the adapter's view type. The flags compare sendUserId with the configured user
 * id, or read bell together with num. Goods and order payloads are parsed from the message JSON on
 * first access and then cached.
 */
package com.mivemex.base.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mivemex.base.api.Configs
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomImMsg(
    var id: String = "",
    var userId: Long = 0,
    var sendUserId: Long = 0,
    var acceptUserId: Long = 0,
    var acceptChannelId: String = "",
    var channelId: String = "",
    var statusValue: Int = 0,
    var delFlag: Int = 0,
    var message: String = "",
    var head: String? = "",
    var checkTimeLong: Long = System.currentTimeMillis(),
    var createTimeLong: Long = System.currentTimeMillis(),
    var type: Int = MsgType.Text,
    var num: Int? = 0,
    var bell: Int? = 0,
) : AbsJsonParcelable(), MultiItemEntity {
    /**
     * These values are returned through itemType, so they also act as the adapter's view types.
     */
    object MsgType {
        const val Text = 1
        const val Goods = 2
        const val Order = 3
    }

    object BellType {
        const val SystemMsg = 1
        const val UnreadMsg = 2
    }

    /**
     * 这个消息是否来之自己
     */
    val isSelf: Boolean
        get() = Configs.userId == sendUserId;

    override val itemType: Int
        get() = type

    /**
     * A matching bell alone is not enough, because num must also be non-null.
     */
    val isFromSystemMsg: Boolean
        get() = bell == BellType.SystemMsg && num != null

    val isFromUnreadMsg: Boolean
        get() = bell == BellType.UnreadMsg && num != null

    // Parsed lazily from the message JSON on first access
    var goodsInfo: CustomImGoodsMsg? = null
        get() {
            // When parsing yields null, the field stays null and the next access parses again.
            // Once a value is cached, later changes to message do not refresh it. It is not a
            // constructor property, so Parcelize does not write it and data class equality ignores
            // it.
            if (field == null)
                field =
                    JsonUtils.parseJson(
                        message,
                        CustomImGoodsMsg::class.java
                    )
            return field
        }

    var orderInfo: CustomImOrderMsg? = null
        get() {
            if (field == null)
                field =
                    JsonUtils.parseJson(
                        message,
                        CustomImOrderMsg::class.java
                    )
            return field
        }

    companion object {
        /// 来自自己
        const val FROM_SELF = 0

        /// 来自其他人
        const val FROM_OTHER = 1
    }
}
