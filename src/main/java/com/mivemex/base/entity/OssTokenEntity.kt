/*
 * Plain value holder for token fields; it has no Parcel support.
 */
package com.mivemex.base.entity

data class OssTokenEntity(
    var accessid: String = "",
    var dir: String = "",
    var policy: String = "",
    var signature: String = "",
    var expire: Long = 0
)
