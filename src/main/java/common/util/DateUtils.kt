package common.util

import android.widget.EditText
import app.util.ActivityUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The server's dates read and written for the date checks and the date field. */
object DateUtils {
    @JvmStatic
    fun getSimpleDateFormat(): SimpleDateFormat = ActivityUtils.apiDateFormat()

    /** The server format with a zone designator, in UTC. */
    @JvmStatic
    fun getSimpleDateFormatWithZ(suffix: String) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'$suffix", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The day of a server date, in the given time zone; the text itself when it is no date. */
    @JvmStatic
    fun formatInTimeZone(serverDate: String, zoneId: String): String = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone(zoneId) }
            .format(getSimpleDateFormat().parse(serverDate)!!)
    } catch (e: ParseException) {
        serverDate
    }
}

/** A server date shown in the given pattern; null when it can't be read. */
fun String.formatDate(pattern: String): String? = try {
    ActivityUtils.dateFormat(pattern).format(DateUtils.getSimpleDateFormat().parse(this)!!)
} catch (e: ParseException) {
    null
}

fun EditText.updateText(text: String) = setText(text)
