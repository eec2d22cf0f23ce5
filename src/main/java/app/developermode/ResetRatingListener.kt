/*
 * Handles the rating dialog's Reset button by putting all four rating preferences back to their
 * unset values and restoring the default hints on the dialog's fields.
 */
package app.developermode

import android.content.DialogInterface
import app.preferences.devRatingAppOpenCount
import app.preferences.devRatingLastVersion
import app.preferences.devRatingShowCountYearly
import app.preferences.devRatingShowLastDate
import eu.ralnovik.android.databinding.FragmentDeveloperModeRatingSettingsBinding

class ResetRatingListener(private val fragment: RatingSettingsDialog, private val binding: FragmentDeveloperModeRatingSettingsBinding): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // -1 fails the dialog's greater-than-zero hint check, so reopening shows "Count" again.
        fragment.ratingPrefs.devRatingAppOpenCount = -1
        fragment.ratingPrefs.devRatingShowCountYearly = -1
        fragment.ratingPrefs.devRatingShowLastDate = null
        fragment.ratingPrefs.devRatingLastVersion = null
        // Only hints change; text already typed in the fields stays.
        binding.appOpeningEdt.setHint("Count")
        binding.yearlyCountEdt.setHint("Count")
        binding.daysEdt.setHint("YYYY-MM-DD")
        binding.appVersionEdt.setHint("2024.20")
    }
}
