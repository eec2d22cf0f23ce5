/*
 * Handles a save click in one of two ways, chosen by index. Index 0 treats the fragment as a
 * ChildFormFragment, checks the form and sends a Profile as JSON through formViewModel. Any other
 * index treats it as a SettingsParentFragment and opens its settings navigator. The casts are
 * unchecked, so each index must be paired with the matching fragment type.
 */
package app.onboarding2

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.util.DateConverter
import app.util.InputValidator
import app.di2.Flow
import app.ui.text3.hideKeyboard
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.settings.SettingsParentFragment
import java.util.Locale
import kotlin.text.capitalize

class ProfileSaveClickListener(
  private val fragment: BaseCoroutineFragment,
  private val index: Int,
): View.OnClickListener {
  override fun onClick(view: View?) {
    when(index) {

      0 -> {
        fragment as ChildFormFragment
        val binding = fragment.binding
        // The click does nothing unless both passwordInput and confirmInput hold text. A null
        // binding fails this check too.
        if (!((binding?.passwordInput?.text.isNullOrEmpty()) || (binding?.confirmInput?.text.isNullOrEmpty()))) {
          // If there is no context, the result falls back to a date-format error, which blocks the
          // submit.
          val validation = fragment.context?.let {
            fragment.dateHelper.value.validateDateOfBirth(
              it,
              binding?.emailInput?.text.toString(),
              checkCurrentAge = true,
              allowOver18 = true,
              checkHistoricMax100years = false
            )
          } ?: InputValidator.ValidationResult(error = App.resources?.getString(R.string.error_date_format))
          val errorMessage = validation.error
          // A null error means the date in emailInput passed. Any error hides the keyboard and
          // marks emailInput with the message.
          val birthdayDateAge = errorMessage ==  null
          if (!birthdayDateAge) {
            binding?.passwordInput?.let { hideKeyboard(fragment.requireContext(), it) }
            binding?.emailInput?.error = errorMessage
            binding?.emailInput?.setHasError(true)
          }
          if (birthdayDateAge) {
            // The button shows loading before the request. The Profile has a null id, first and
            // last names capitalised for the default locale, the birthday reformatted as an ISO
            // date (or null if it cannot be parsed) and the membership's referral code.
            binding?.submitButton?.setLoading(true)
            fragment.formViewModel.value.validateFlow(
              Flow(
                id = fragment.flow.id,
                value = Profile(
                  id = null,
                  firstName = binding?.passwordInput?.text?.capitalize(Locale.getDefault()),
                  lastName = binding?.confirmInput?.text?.capitalize(Locale.getDefault()),
                  birthday = DateConverter.parseIsoDateSafe(fragment.requireContext(), binding?.emailInput?.text)
                    ?.let {
                      DateConverter.formatIsoDate(
                        it
                      )
                    },
                  referralCode = fragment.viewModel.value.currentMembership?.member?.referralCode

                ).toJson()
              ),
              updateValues = false
            )
          }
        }
      }

      else -> {
        fragment as SettingsParentFragment
        fragment.settingsNavigator.value.open()

      }
    }
  }
}
