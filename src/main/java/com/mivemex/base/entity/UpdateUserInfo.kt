/*
 * Profile-update request. The constructor's avatar seeds head, and every other field starts null
 * until the caller sets the values to change.
 */
package com.mivemex.base.entity

/**
 * 修改个人资料的参数；只提交非 null 的字段
 *
 * @param avatar 新头像地址
 */
class UpdateUserInfo(avatar: String? = null) {
    var head: String? = avatar
    var name: String? = null
    var sex: Int? = null
    var birthday: String? = null
    var constellation: String? = null
    var bio: String? = null
    var lat: String? = null
    var lng: String? = null
    var prov: String? = null
    var city: String? = null
    var area: String? = null
    var address: String? = null
}
