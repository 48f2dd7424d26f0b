package app.filelog

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Factory for creating SimpleDateFormat instances for FileLogger.
 */
internal object DateFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        // A fixed US locale keeps the digits and separators the same on every device.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }
}
