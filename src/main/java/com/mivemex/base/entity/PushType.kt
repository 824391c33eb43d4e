/*
 * Each constant falls inside the matching PushMessage range, for example 2010 among shop types.
 */
package com.mivemex.base.entity

object PushType {
    object Shop {
        const val Goods = 2010
    }

    object Order {
        const val Goods = 3010
    }

    object Secret {
        const val Goods = 4010
    }

    object System {
        const val Goods = 5010
    }
}
