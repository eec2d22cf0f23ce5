/*
 * Builds the state for the adult-in-family offboarding screen and runs its confirm action. At
 * startup, a loading flag is combined with the family events from MeRepository2. Each time either
 * one emits, the code reads the non-parent members again and publishes a fresh Data state. A
 * button click posts the offboarding for the first adult member and flips the loading flag, which
 * rebuilds the model with the button's progress state. The result goes to the FeedbackEventBus as
 * an error message or a success dialog. Back and close requests leave as Action events through
 * navigate.
 */
package eu.ralnovik.android.offboarding.adultinfamily

import androidx.lifecycle.viewModelScope
import app.cards.ChildNameFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.di2.StateViewModel
import repository.OffboardingRepository
import offboarding.adultinfamily.OffboardingAdultInFamilyUiModel
import app.ui.text.UiText.PluralsText
import app.ui.text.UiText.ResourceText

class OffboardingAdultInFamilyViewModel(
    val meRepository: MeRepository2,
    val offboardingRepository: OffboardingRepository,
    val feedbackManager: FeedbackEventBus
) : StateViewModel<OffboardingAdultInFamilyViewModel.UiState>() {

    override fun createInitialState(): UiState = UiState.Loading

    /**
     * Set only around the offboarding request. Because it is part of the combine, every change
     * rebuilds the UI model.
     */
    val loading = MutableStateFlow(false)

    init {
        // Rebuilds the screen whenever the loading flag or the family changes
        combine(
            loading,
            meRepository.familyEvents
        ) { loading, _ ->
            val members = meRepository.nonParentMemberships.map { membership -> membership.member }.filterNotNull()
            // The adult is the first ADULT member in membership order. For members [child, adult],
            // firstAdult is the second entry.
            val firstAdult = members.firstOrNull { it.type == Me.UserCategory.ADULT }
            // Set to an empty string when there is no adult or it has no first name. The formatted
            // value is used in the title, description, button and success subtitle.
            val childName = firstAdult?.profile?.firstName.orEmpty()
            updateState {
                UiState.Data(
                    createOffboardingAdultInFamilyUiModel(
                        members = members,
                        loading = loading,
                        childName = childName,
                        firstAdult = firstAdult
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackAction() {
        navigate(Action.OnBack)
    }

    /**
     * Pure mapping from the current members and flag to the screen model. The click lambda
     * captures firstAdult and childName from this build.
     */
    private fun createOffboardingAdultInFamilyUiModel(
        members: List<Me>,
        loading: Boolean,
        childName: String,
        firstAdult: Me?
    ) = OffboardingAdultInFamilyUiModel(
        onBackAction = ::onBackAction,
        title = ResourceText(
            R.string.offboarding_confirmed_adult_in_family_title,
            ChildNameFormatter.format(childName)
        ),
        subtitleText = ResourceText(R.string.offboarding_confirmed_adult_in_family_subtitle),
        descriptionText = PluralsText(
            singleResId = R.string.offboarding_confirmed_adult_in_family_description_single,
            pluralResId = R.string.offboarding_confirmed_adult_in_family_description_plurals,
            count = members.size,
            args = ChildNameFormatter.format(childName)
        ),
        buttonLabel = ResourceText(R.string.offboarding_confirmed_adult_in_family_button, ChildNameFormatter.format(childName)),
        buttonIsLoading = loading,
        buttonClickAction = {
            firstAdult?.id?.let { id ->
                viewModelScope.launch {
                    // Setting loading to true before the request makes the combine emit a model
                    // with buttonIsLoading true. Resetting it afterwards restores the button.
                    this@OffboardingAdultInFamilyViewModel.loading.value = true
                    val response = offboardingRepository.postOffboarding(id)
                    this@OffboardingAdultInFamilyViewModel.loading.value = false
                    // A response whose errors list is null or empty counts as a success.
                    if (!response.errors.isNullOrEmpty()) {
                        feedbackManager.offer(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
                    } else {
                        feedbackManager.offer(
                            DialogContent.SuccessDialog(
                                true,
                                title = ResourceText(R.string.offboarding_confirmed_adult_in_family_confirm_title),
                                subtitle = ResourceText(
                                    R.string.offboarding_confirmed_adult_in_family_confirm_subtitle,
                                    ChildNameFormatter.format(childName)
                                ),
                                cta = ResourceText(R.string.common_ok),
                                ctaCallback = {
                                    dismiss()
                                    navigate(Action.Close)
                                },
                                titleStyle = R.style.Title2_ExtraBold,
                            )
                        )
                    }
                }
            }
        }
    )

    /**
     * Loading appears only before the first combine emission. After that, each update is a new
     * Data.
     */
    sealed class UiState {
        data class Data(val uiModel: OffboardingAdultInFamilyUiModel) : UiState()
        data object Loading : UiState()
    }

    /**
     * These actions are sent through navigate and reach the fragment's event observer.
     */
    sealed class Action : StateViewModel.UiEvent {
        data object Close : Action()
        data object OnBack : Action()
    }
}
