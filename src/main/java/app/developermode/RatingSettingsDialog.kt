/*
 * Builds a developer dialog for editing four stored rating settings: app open count, yearly show
 * count, last shown date and last version. Each field's hint shows the value currently held in the
 * injected preferences. Every text change writes straight to those preferences, so values are
 * stored while typing, before any button is pressed. The Reset button passes the same binding to a
 * listener that clears the values and restores the default hints.
 */
package app.developermode

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.dialogs.inflateView
import app.preferences.PreferencesStore
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.R
import app.preferences.devRatingAppOpenCount
import app.preferences.devRatingLastVersion
import app.preferences.devRatingShowCountYearly
import app.preferences.devRatingShowLastDate
import eu.ralnovik.android.databinding.FragmentDeveloperModeRatingSettingsBinding
import org.koin.android.ext.android.inject

class RatingSettingsDialog: DialogFragment() {

    /**
     * Injected lazily by Koin; ResetRatingListener reads this property to clear the same store.
     */
    val ratingPrefs: PreferencesStore by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the view is handed to the alert dialog builder below
        // rather than attached here.
        val binding: FragmentDeveloperModeRatingSettingsBinding = FragmentDeveloperModeRatingSettingsBinding.bind(LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_developer_mode_rating_settings, null)
        )

        // set de hint according to the datastore
        binding.appVersionEdt.setHint(ratingPrefs.devRatingLastVersion ?: "2024.20")

        // Only positive counts become hints, so a stored 0 and the reset value -1 both show
        // "Count", while a stored 5 shows "5".
        binding.appOpeningEdt.setHint(if (ratingPrefs.devRatingAppOpenCount>0) ratingPrefs.devRatingAppOpenCount.toString() else "Count")
        binding.yearlyCountEdt.setHint(if (ratingPrefs.devRatingShowCountYearly>0) ratingPrefs.devRatingShowCountYearly.toString() else "Count")

        // A stored date is shown whole, including the time suffix that the daysEdt watcher
        // appends.
        binding.daysEdt.setHint(ratingPrefs.devRatingShowLastDate ?: "YYYY-MM-DD")

        binding.appOpeningEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Runs on every keystroke, so each intermediate number is stored: typing 12 stores 1,
            // then 12.
            override fun afterTextChanged(s: Editable?) {
                // Empty text becomes -1 so it fails the check and shows the toast; text that is
                // not a whole number in the Int range also becomes -1.
                val count = if (s.toString().isNotEmpty()) s.toString().toIntOrNull() ?: -1 else -1
                if (count >= 0) {
                    ratingPrefs.devRatingAppOpenCount = count
                } else {
                    Toast.makeText(requireContext(), " Should be superior at 0", Toast.LENGTH_LONG).show()
                }
            }
        })

        binding.yearlyCountEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                val count = if (s.toString().isNotEmpty()) s.toString().toIntOrNull() ?: -1 else -1
                // 0..<4 accepts 0 through 3: typing 3 stores 3, while 5, empty text or a
                // non-number only shows the toast and keeps the stored value.
                if (count in 0..<4) {
                    ratingPrefs.devRatingShowCountYearly = count
                } else {
                    Toast.makeText(requireContext(), " Should be between 0 and 3", Toast.LENGTH_LONG).show()
                }
            }
        })

        binding.daysEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // The typed text is stored without checks, with a midnight UTC time appended, on
                // each keystroke, so partial dates are stored too.
                ratingPrefs.devRatingShowLastDate = "${s.toString()}T00:00:00Z"
            }
        })

        binding.appVersionEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // Stored as typed on each keystroke; clearing the field stores an empty string
                // rather than null.
                ratingPrefs.devRatingLastVersion = s.toString()
            }
        })

        // OK goes to RatingSettingsOkListener; Reset gets this fragment and the binding so it can
        // clear both the preferences and these fields' hints.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Rating settings")
            .setPositiveButton("OK", RatingSettingsOkListener())
            .setNegativeButton("Reset", ResetRatingListener(this, binding))
            .setView(binding.root)
            .create()
    }
    /**
     * The dialog's view comes from onCreateDialog; this inflates the same layout separately
     * only when the fragment is not shown as a dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (showsDialog) null else inflateView(R.layout.fragment_developer_mode_rating_settings, container)
}
