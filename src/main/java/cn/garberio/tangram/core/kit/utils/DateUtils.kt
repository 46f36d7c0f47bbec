/*
 * Formats timestamps for display, either as relative phrases or as dates in fixed patterns,
 * through TimeUtils. The String overload parses the text, with an optional pattern, and reuses the
 * millisecond version. isThisYear decides which pattern is used for dates older than a week.
 */
package cn.garberio.tangram.core.kit.utils

import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

object DateUtils {

    const val PATTERN_FULL = "yyyy-MM-dd HH:mm:ss"

    const val PATTERN_LONG = "yyyy-MM-dd HH:mm"

    const val PATTERN_MEDIUM = "yyyy-MM-dd"

    const val PATTERN_SHORT = "MM-dd"

    const val PATTERN_HOUR_MINUTE_SECOND = "HH:mm:ss"

    const val PATTERN_HOUR_MINUTE = "HH:mm"

    /**
     * 几秒钟前
     * @see TimeUtils.getFriendlyTimeSpanByNow
     * @param millis Long
     * @param min Long
     * @return String
     */
    fun getFriendlyTimeFromNow(millis: Long,min: Long = 60_000): String {
        val span = System.currentTimeMillis() - millis

        // With the default min of 60_000, every span under a minute, and every future time, gets
        // the same text; a smaller min such as 10_000 makes a span of 25 seconds reach the seconds
        // branch and show 25.
        return when {
            span < 0 -> "刚刚"
            span < min -> "刚刚"
            span < 60_000 -> String.format(Locale.getDefault(), "%d秒前", span / 1_000)
            span < 3_600_000 -> String.format(Locale.getDefault(), "%d分钟前", span / 60_000)
            span < 86_400_000 -> String.format(Locale.getDefault(), "%d小时前", span / 3_600_000)
            span < 604_800_000 -> String.format(Locale.getDefault(), "%d天前", span / 86_400_000)
            else -> {
                if (isThisYear(millis)) {
                    TimeUtils.millis2String(millis, PATTERN_SHORT)
                } else {
                    TimeUtils.millis2String(millis, PATTERN_MEDIUM)
                }
            }
        }
    }

    fun getFriendlyTimeFromNow(time: String, pattern: String? = null ): String {
        if(pattern == null) {
            return getFriendlyTimeFromNow(TimeUtils.string2Millis(time))
        }
        return getFriendlyTimeFromNow(TimeUtils.string2Millis(time,pattern))
    }

    fun isThisYear(millis: Long) :Boolean {
        val year = TimeUtils.getValueByCalendarField(millis, Calendar.YEAR)
        val nowYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        return year == nowYear
    }

    fun isThisMonth(millis: Long) :Boolean {
        val month = TimeUtils.getValueByCalendarField(millis, Calendar.MONTH)
        val nowMonth = TimeUtils.getValueByCalendarField(Calendar.MONTH)
        // Comparing the month alone would match the same month of another year, so the year is
        // checked too.
        return month == nowMonth && isThisYear(millis)
    }

    fun secondsToString(seconds: Long,pattern: String = PATTERN_HOUR_MINUTE) : String {
        // 1640966400 -> 2022-01-01 00:00:00
        return TimeUtils.millis2String((seconds + 1640966400) * 1000, pattern)
    }
}
