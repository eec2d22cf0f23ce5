/*
 * Turns the current user and three confirmation flags into a loaded checklist state and hands it
 * to the view model. The membership count and the canManageFamily result choose the plural
 * quantities and label texts. Clicking an item flips the matching flag on the view model. The
 * top-up callback launches checkboxState with the user's phone number. The action is enabled only
 * when all three flags are true.
 */
package eu.ralnovik.android.offboarding.checkbox

import androidx.lifecycle.viewModelScope
import app.offboarding.checkbox.CheckboxUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Effect
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Effect.ContentState
import kotlinx.coroutines.launch
import app.ui.text.UiText

// Builds the checklist state from the current user and the three confirmation flags.
internal suspend fun OffboardingStateBuilder(
    viewModel: OffboardingCheckboxViewModel,
    me: Me?,
    firstCheck: Boolean,
    secondCheck: Boolean,
    thirdCheck: Boolean
) {
    // With no user there is nothing to build, so the previous state stays as it is.
    if (me == null) return
    // Passed as the quantity to both PluralsText labels.
    val listSize = viewModel.meRepository.getNonParentMemberships().size
    // When true, the first two items use teen wording and the third uses parent-app wording;
    // otherwise the adult variants are chosen.
    val isTeen = viewModel.meRepository.canManageFamily()
    viewModel.updateState {
        Effect(
            ContentState.Loaded(
                listOf(
                    CheckboxUiModel(
                        label = UiText.PluralsText(
                            if (isTeen) R.string.offboarding_checkbox_check_teen_account_off_singular
                            else R.string.offboarding_checkbox_check_teen_account_off_adult_singular,
                            if (isTeen) R.string.offboarding_checkbox_check_teen_account_off_plurals
                            else R.string.offboarding_checkbox_check_teen_account_off_adult_plurals,
                            listSize
                        ),
                        isChecked = firstCheck
                    ) {
                        // Reads the flag's live value at click time instead of the captured
                        // firstCheck, so repeated clicks before a rebuild still alternate.
                        viewModel.firstCheck.value = !viewModel.firstCheck.value
                    },
                    CheckboxUiModel(
                        label = if (isTeen) {
                            UiText.PluralsText(
                                R.string.offboarding_checkbox_check_teen_card_off_singular,
                                R.string.offboarding_checkbox_check_teen_card_off_plurals,
                                listSize
                            )
                        } else {
                            // Adults get a fixed text with no quantity, so listSize does not
                            // affect this label.
                            UiText.ResourceText(R.string.offboarding_checkbox_check_teen_card_off_adult)
                        },
                        isChecked = secondCheck
                    ) {
                        viewModel.secondCheck.value = !viewModel.secondCheck.value
                    },
                    CheckboxUiModel(
                        label = if (isTeen) {
                            UiText.ResourceText(R.string.offboarding_checkbox_check_parent_app_off)
                        } else {
                            UiText.ResourceText(R.string.offboarding_checkbox_check_teen_app_off_adult)
                        },
                        isChecked = thirdCheck
                    ) {
                        viewModel.thirdCheck.value = !viewModel.thirdCheck.value
                    }
                ),
                onStayClick = viewModel::onStayClick,
                onTopupClick = {
                    val phone = me.phoneNumber.orEmpty()
                    viewModel.viewModelScope.launch {
                        // Runs in viewModelScope because checkboxState suspends, and the job is
                        // cancelled when the view model is cleared.
                        viewModel.checkboxState(phone)
                    }
                },
                enabled = if (firstCheck && secondCheck && thirdCheck) true else false
            )
        )
    }
}
