/*
 * Extensions on ARouter's Postcard for work outside a plain navigation() call.
 * LogisticsCenter.completion first resolves the path to its destination class. An Intent carrying
 * the postcard's extras is then built and either started from a fragment for a result or handed
 * back to the caller. withflatMap turns a map of loosely typed values into typed postcard extras.
 */
package com.mivemex.base.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.blankj.utilcode.util.LogUtils
import java.io.Serializable
import java.util.ArrayList

/**
 * Completion must come first because destination is read right after it; starting through the
 * fragment sends the result to that fragment's onActivityResult rather than its host activity.
 */
fun Postcard.navigation(fragment: Fragment, requestCode: Int) {
    LogisticsCenter.completion(this)
    val intent = Intent(fragment.context,destination).apply {
        putExtras(this@navigation.extras)
    }
    fragment.startActivityForResult(intent,requestCode)
}

/**
 * Chooses the Intent's Context by caller type: an Activity or Application is used as is, and a
 * Fragment gives its host activity. Any other object, such as a Service, throws, so callers must
 * pass one of these three.
 */
fun Postcard.getIntent(actOrFragment: Any): Intent {
    LogisticsCenter.completion(this)
    return when (actOrFragment) {
        is Activity -> {
            Intent(actOrFragment as Context, destination).apply {
                putExtras(this@getIntent.extras)
            }
        }
        is Fragment -> {
            Intent(actOrFragment.activity, destination).apply {
                putExtras(this@getIntent.extras)
            }
        }
        is Application -> {
            Intent(actOrFragment as Context, destination).apply {
                putExtras(this@getIntent.extras)
            }
        }
        else -> {
            throw RuntimeException("Argument actOrFragment is not an Activity,Fragment,Application object,it can't implement jump page")
        }
    }
}


/**
 * Copies each entry under its own key, skipping entries with an empty key or a null value; for
 * example mapOf("id" to 5, "name" to "a", "x" to null) gives withInt("id", 5) and
 * withString("name", "a") and drops "x".
 */
fun Postcard.withflatMap(argMap:Map<String,Any?>) {
    for (map in argMap) {
        val key = map.key
        val value = map.value
        if (!key.isNullOrEmpty() && value != null) {
            LogUtils.dTag("Postcard>>>","withflagMap======javaClass${value::class.java}")
            // The first matching branch wins, so order matters: String comes before CharSequence,
            // Bundle before Parcelable, and primitives and primitive arrays before Serializable. A
            // value that is both Serializable and Parcelable is stored with withSerializable.
            when(value) {
                is Boolean -> {
                    withBoolean(map.key,value)
                }
                is Bundle -> {
                    withBundle(map.key,value)
                }
                is Byte -> {
                    withByte(map.key,value)
                }
                is ByteArray -> {
                    withByteArray(map.key,value)
                }
                is Char -> {
                    withChar(map.key,value)
                }
                is CharArray -> {
                    withCharArray(map.key,value)
                }
                is Double -> {
                    withDouble(map.key,value)
                }
                is Float -> {
                    withFloat(map.key,value)
                }
                is FloatArray -> {
                    withFloatArray(map.key,value)
                }
                is Int -> {
                    withInt(map.key,value)
                }
                is Long -> {
                    withLong(map.key,value)
                }
                is Short -> {
                    withShort(map.key,value)
                }
                is ShortArray -> {
                    withShortArray(map.key,value)
                }
                is String -> {
                    withString(map.key,value)
                }
                is CharSequence -> {
                    withCharSequence(map.key,value)
                }
                is Serializable -> {
                    withSerializable(map.key,value)
                }
                is Parcelable -> {
                    withParcelable(map.key,value)
                }
                is ArrayList<*> -> {
                    withParcelableArrayList(map.key,value as ArrayList<Parcelable>)
                }
                is Array<*> -> {
                    withParcelableArray(map.key,value as Array<Parcelable>)
                }
                else ->{
                    withObject(map.key,value)
                }
            }
        }
    }
}
