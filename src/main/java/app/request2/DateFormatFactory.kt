/*
 * Each call creates a separate English-locale formatter with millisecond precision rather than
 * handing out one shared SimpleDateFormat.
 */
package app.request2

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间格式化工厂
 */
object DateFormatFactory : () -> SimpleDateFormat {
    /**
     * 格式化
     */
    override operator fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
    }
}
