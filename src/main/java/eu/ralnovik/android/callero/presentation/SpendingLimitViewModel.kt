/*
 * View model for the spending-limit intro screen. Its state starts at Initial.
 * fetchSpendingLimitConfig hands the view model to initialStep, which replaces the state with
 * Loaded holding a LimitInfo for the user's role. Navigation events let the screen either close or
 * open the FAQ link.
 */
package eu.ralnovik.android.callero.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import app.di2.StateViewModel

class SpendingLimitViewModel(
    val meRepository: MeRepository2,
    spendingLimitRepository: SpendingLimitRepository
) : StateViewModel<SpendingLimitViewModel.State>() {

    /**
     * Every new instance starts at SpendingLimitStep.Initial until fetchSpendingLimitConfig runs.
     */
    override fun createInitialState() = State()

    /** Picks the intro texts for the current user (see initialStep). */
    fun fetchSpendingLimitConfig() = viewModelScope.initialStep(this)

    sealed class Navigation : StateViewModel.UiEvent {
        object Dismiss : Navigation()
        // Carries a string resource id for the FAQ address, not the address itself. The receiver
        // must resolve it.
        object OpenFaq : Navigation() {
            @StringRes
            val faqUrlRes: Int = R.string.url_faq_limits
        }
    }

    data class State(
        val step: SpendingLimitStep = SpendingLimitStep.Initial
    )

    sealed class SpendingLimitStep {
        object Initial : SpendingLimitStep()
        class Loaded(val info: LimitInfo) : SpendingLimitStep()
    }

    /**
     * All fields are Android resource ids apart from optionVisible. setOptionImg has a default, so
     * initialStep never has to pass it.
     */
    data class LimitInfo(
        @StringRes val title: Int,
        @StringRes val setLimitText: Int,
        @DrawableRes val setLimitImg: Int,
        @StringRes val setOptionText: Int,
        @DrawableRes val setOptionImg: Int = R.drawable.ic_limit_option,
        @StringRes val defaultLimitText: Int,
        @StringRes val maxSpendingText: Int,
        val optionVisible: Boolean
    )
}
