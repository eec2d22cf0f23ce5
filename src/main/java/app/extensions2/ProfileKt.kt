package app.extensions2

import eu.ralnovik.android.data.models.Profile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Profile.isBirthdayToday() : Boolean {

    // The birthday matches when it ends with today's month and day
    val targetDateFormat = SimpleDateFormat("MM-dd", Locale.ROOT)
    // The current date in the device's default time zone is compared with the stored birthday,
    // e.g. "2010-03-14" matches on 14 March.
    val today = Date()
    return birthday?.endsWith(targetDateFormat.format(today)) == true

}
