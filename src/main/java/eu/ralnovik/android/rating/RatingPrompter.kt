/*
 * Decides whether to launch the rating screen and, when it does, records the display in
 * preferences. It checks three things: the last shown version label against a fixed display label,
 * the app open count, and the date and yearly count of past displays. It starts RatingActivity
 * only when all three pass. Cached fields on PreferencesStore are filled from stored strings on
 * first use and updated alongside them.
 */
package eu.ralnovik.android.rating

import android.content.Context
import androidx.core.content.edit
import app.preferences.PreferencesStore
import app.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class RatingPrompter(val applicationStorage: PreferencesStore) {
    fun maybeShowRating(context: Context) {
        val displayNum = "2024.20"

        // Each cached label is loaded only while it is null; the dev label from the eternal
        // preferences wins over the normal one.
        if (applicationStorage.cachedRatingLabel == null) {
            applicationStorage.cachedRatingLabel = applicationStorage.normalPreferences.getString(
                "flagRatingLastVersion", null
            )
        }

        if (applicationStorage.cachedDevRatingLabel == null) {
            applicationStorage.cachedDevRatingLabel = applicationStorage.eternalPreferences.getString(
                "devFlagRatingLastVersion", null
            )
        }

        val version = applicationStorage.cachedDevRatingLabel ?: applicationStorage.cachedRatingLabel


        val lastRatingDate = applicationStorage.flagRatingShowLastDateGetter
        val appOpenCount = applicationStorage.flagRatingAppOpenCountGetter
        val displayedYearlyCount = applicationStorage.flagRatingShowCountYearlyGetter

        // An open count of -1 disables this check; otherwise 49 opens block the prompt and 50 let
        // it through.
        val hasTooFewOpenedApp = appOpenCount != -1 && appOpenCount < 50
        // True when no display date is stored, the last display is over 365 days away, or fewer
        // than 3 displays were counted.
        val hasRatingBeenDisplayedThisYear = lastRatingDate == null ||
                abs(DateUtils.getDaysFromToday(lastRatingDate, true)) > 365 ||
                displayedYearlyCount < 3

        val hasVersionChanged = version?.let {
            // Padding guarantees indexes 0 and 1 exist; only the first two parts are compared, so
            // stored 2024.19 gives true and 2024.20 or 2025.1 gives false, while no stored version
            // counts as changed.
            val arrDisplayNum = "$displayNum.0.0.0".split(".")
            val arrVersion = "${version}.0.0.0".split(".")
            arrDisplayNum[0].toLong() > arrVersion[0].toLong()
                    || (arrDisplayNum[0].toLong() == arrVersion[0].toLong()
                    && arrDisplayNum[1].toLong() > arrVersion[1].toLong()
                    )
        } ?: true

        if (hasVersionChanged && !hasTooFewOpenedApp && hasRatingBeenDisplayedThisYear) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

            val dateCal = Date()
            dateCal.hours = 0
            dateCal.minutes = 0
            dateCal.seconds = 0
            val dateStringFormat = dateFormat.format(dateCal)

            // SAVE RATING AS SHOWN

            applicationStorage.cachedRatingLabel = displayNum
            applicationStorage.normalPreferences.edit {
                putString(
                    "flagRatingLastVersion",
                    displayNum
                )
            }

            // This reads the previous display date, so it must run before the new date is saved
            // below: over 365 days resets the count to 0, else it goes up modulo 4, so 2 becomes 3
            // and 3 becomes 0.
            applicationStorage.setFlagRatingShowCountYearly(
                if (DateUtils.getDaysFromToday(applicationStorage.flagRatingShowLastDateGetter, true) > 365L) {
                    0
                } else (applicationStorage.flagRatingShowCountYearlyGetter + 1) % 4
            )

            applicationStorage.cachedRatingShowLastDate = dateStringFormat
            applicationStorage.normalPreferences.edit {
                putString(
                    "flagRatingShowLastDate",
                    dateStringFormat
                )
            }

            // A negative or 50-plus open count is reset to 0 after a display.
            if (applicationStorage.flagRatingAppOpenCountGetter < 0 || applicationStorage.flagRatingAppOpenCountGetter >= 50) {
                applicationStorage.setFlagRatingAppOpenCount(0)
            }

            context.startActivity(
                RatingActivity.RatingIntentFactory.createIntent(
                    context,
                    false
                )
            )
        } else if (DateUtils.getDaysFromToday(applicationStorage.flagRatingShowLastDateGetter, true) > 365L) {
            applicationStorage.setFlagRatingShowCountYearly(0)
        }
    }
}
