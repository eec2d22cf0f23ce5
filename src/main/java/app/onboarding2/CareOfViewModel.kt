/*
 * View model for the care-of address step. It seeds its screen state from the cached card's
 * delivery address and the user's category, and keeps the care-of line in careOf. submit hands
 * saving to SaveCareOfAddressCoroutine, which reads careOf when it runs.
 */
package app.onboarding2

import androidx.annotation.StringRes
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

internal class CareOfViewModel(cardsRepository: eu.ralnovik.android.data.repositories.cards.CardRepository2, meRepository: eu.ralnovik.android.data.repositories.me.MeRepository2) : app.di2.StateViewModel<app.onboarding2.CareOfViewModel.CareOfState>() {
    val cardsRepository: eu.ralnovik.android.data.repositories.cards.CardRepository2 = cardsRepository
    /**
     * Starts empty and is then filled from the cached card; an address without a care-of line also
     * leaves it empty.
     */
    var careOf: String = ""
    private val state: app.onboarding2.CareOfViewModel.CareOfState = CareOfState()

    init {
        val card = cardsRepository.getCachedCard()
        this.careOf = card?.deliveryAddress?.careOf ?: ""
        // Only a PARENT user gets the parent subtitle; any other category, or a missing user, gets
        // the teen subtitle.
        val subtitle = if (meRepository.getMe()?.type == eu.ralnovik.android.data.models.Me.UserCategory.PARENT) eu.ralnovik.android.R.string.address_care_of_subtitle_parent else eu.ralnovik.android.R.string.address_care_of_subtitle_teen
        // The step reads careOf when the update runs, not when it is scheduled.
        updateState { it.copy(step = CareOfStep.CareOfStepScreen(subtitle, card?.deliveryAddress?.fullAddress, this.careOf)) }
    }

    /** Saves the typed care-of line in the cached card's delivery address. */
    fun submit() {
        launch(block = SaveCareOfAddressCoroutine(this))
    }

    /**
     * Returns the instance created with the default step; the update in init then swaps in the
     * real subtitle and address.
     */
    override fun createInitialState(): CareOfViewModel.CareOfState {
        return this.state
    }

    data class CareOfState(val step: app.onboarding2.CareOfViewModel.CareOfStep = CareOfStep.CareOfStepScreen()) {
        override fun toString(): String {
            return "State(step=" + this.step + ")"
        }
    }

    sealed class CareOfStep {

        /**
         * The defaults describe a parent with no address and no care-of line, which is what the
         * state holds before init replaces it.
         */
        data class CareOfStepScreen(@StringRes val subtitle: Int = eu.ralnovik.android.R.string.address_care_of_subtitle_parent, val fullAddress: String? = null, val careOf: String? = null) : app.onboarding2.CareOfViewModel.CareOfStep() {
            override fun toString(): String {
                return "Screen(subtitle=" + this.subtitle + ", fullAddress=" + this.fullAddress + ", careOf=" + this.careOf + ")"
            }
        }
    }
}
