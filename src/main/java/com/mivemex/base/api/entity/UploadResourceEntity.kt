package com.mivemex.base.api.entity

import kotlinx.parcelize.Parcelize

/**
 * The isOpen and type defaults repeat ViewTypeOpen and TypeImage from UserResourceEntity as
 * literals, so changing those constants leaves these defaults unchanged.
 */
@Parcelize
data class UploadResourceEntity(var fileModule: String = UserResourceEntity.ModulePersonal,//模块：PERSONAL-图片，MOMENT-动态
                                var isOpen: String = "OPEN",//查看图片时是否需要验证 OPEN:无需验证，PRIVATE:需要验证
                                var type: String = "PIC",//对应类型: PIC-图片, VIDEO-视频, AUDIO-音频
                                var urls: MutableList<String> = mutableListOf()) : AbsJsonParcelable() {

    enum class Module(val path: String)

    /** Copies the entity with all current values; the url list is shared, not duplicated. */
    fun copy(): UploadResourceEntity {
        return UploadResourceEntity(fileModule, isOpen, type, urls)
    }
}
