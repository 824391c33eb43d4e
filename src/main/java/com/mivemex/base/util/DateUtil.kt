/*
 * Turns millisecond timestamps into display text in the default locale. It offers fixed patterns,
 * a relative "time ago" form for lists, and a calendar-based form for chat. Each call builds its
 * own SimpleDateFormat in format.
 */
package com.mivemex.base.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formatting of millisecond timestamps.
 */
object DateUtil {

    enum class FormatType(val pattern: String) {
        yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss"),
        yyyyMMddHHmm("yyyy-MM-dd HH:mm")
    }

    /**
     * Millisecond spans used by the relative form; DAY works out to 86,400,000.
     */
    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    @JvmStatic
    fun formatDate(time: Long, formatType: FormatType): String {
        return format(time, formatType.pattern)
    }

    /**
     * Relative time for lists: "刚刚", "5分钟前", "3小时前", "2天前", then the date.
     */
    @JvmStatic
    fun formatTimeToRead(context: Context, time: Long): String {
        // A time in the future gives a negative diff, which lands in the first branch and shows
        // "刚刚".
        val diff = System.currentTimeMillis() - time
        return when {
            diff < MINUTE -> "刚刚"
            // Integer division floors the count: 119,999 ms shows "1分钟前", and 3,599,999 ms shows
            // "59分钟前".
            diff < HOUR -> "${diff / MINUTE}分钟前"
            diff < DAY -> "${diff / HOUR}小时前"
            // Below 30 days the whole number of days is shown; from 30 days on, the absolute
            // yyyy-MM-dd date is shown instead.
            diff < 30 * DAY -> "${diff / DAY}天前"
            else -> format(time, "yyyy-MM-dd")
        }
    }

    /**
     * Chat time: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else the full
     * date.
     */
    @JvmStatic
    fun formatChatTime(context: Context, time: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        // The day-of-year difference only works within one year. A message from the last day of
        // the previous year, viewed on the first day of this one, gets the full date rather than
        // "昨天".
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        return when {
            sameYear && dayDiff == 0 -> format(time, "HH:mm")
            sameYear && dayDiff == 1 -> "昨天 " + format(time, "HH:mm")
            sameYear -> format(time, "MM-dd HH:mm")
            else -> format(time, FormatType.yyyyMMddHHmm.pattern)
        }
    }

    private fun format(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
