/*
 * Describes one user resource (picture, video or audio) in a parcelable data class. The companion
 * object's string constants give the values used for type, fileModule and the open-or-private
 * viewing setting.
 */
package com.mivemex.base.api.entity

import kotlinx.parcelize.Parcelize

/**
 *  **************************************************
 *  Description: 用户资源实体类
 *  **************************************************
 */
@Parcelize
data class UserResourceEntity(var id: Long = 0L,//id
                              var type: String = TypeImage,//类型: PIC-图片, VIDEO-视频, AUDIO-音频
                              var url: String = "",//图片url
                              var attributes: String = "",//资源属性
                              var fileModule: String = ModulePersonal,//所属模块: PERSONAL-个人图片
                              var state: String = "",//转码状态
                              var isNewAdd: Boolean = false) : AbsJsonParcelable() {

    /**
     * ModulePersonal is also the default fileModule of UploadResourceEntity.
     */
    companion object {
        const val ModuleMoment = "MOMENT"
        const val ModulePersonal = "PERSONAL"

        const val ViewTypeOpen = "OPEN"//查看图片时是否需要验证 OPEN:无需验证，PRIVATE:需要验证
        const val ViewTypePrivate = "PRIVATE"

        /**
         * The default type, TypeImage ("PIC"), is the same literal that UploadResourceEntity uses
         * as its own default type.
         */
        const val TypeImage = "PIC"
        const val TypeVideo = "VIDEO"
        const val TypeAudio = "AUDIO"
    }
}
