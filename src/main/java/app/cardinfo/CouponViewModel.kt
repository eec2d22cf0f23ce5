/*
 * Drives the coupon offer screen. On creation it asks the user repository whether the user can
 * manage a family, builds the matching title and description, and replaces the Loading state with
 * a Screen step. That step carries applyCoupon as its button action, which runs a
 * CardSubscriptionLoader built on this view model inside viewModelScope.
 */
package app.cardinfo

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.di2.StateViewModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.plainText
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.launch

class CouponViewModel(
    internal val isParent: Boolean,
    internal val meRepository: MeRepository2,
    internal val cardsRepository: CardRepository2,
    internal val subscriptionRepository: SubscriptionRepository2,
    internal val analyticsManager: AnalyticsTracker) : StateViewModel<CouponViewModel.State>() {

    sealed class ApplyCouponState : UiEvent {
        data object ApplyCouponSuccess : ApplyCouponState()
    }

    /**
     * The default instance, Loading with no error and a no-op snackbar action, is the state until
     * init finishes.
     */
    data class State(
        val step: Step = Step.Loading,
        val errorMsg: String? = null,
        val snackbarDismiss: () -> Unit = NoOpAction,
    )

    sealed class Step {
        data object Loading : Step()
        data class Screen(
            val title: UiText,
            val desc: UiText,
            val isParent: Boolean,
            val applyCouponCta: () -> Unit
        ) : Step()
    }

    override fun createInitialState() = State()

    init {
        viewModelScope.launch {
            val isParent = meRepository.canManageFamily()
            // A family manager gets the formal wording and everyone else the informal one; the
            // offer itself is the same.
            val title = if (isParent) {
                plainText("Utilisez uniquement la carte virtuelle = 3 mois gratuits")
            } else plainText("Utilise uniquement ta carte virtuelle = 3 mois gratuits")

            val desc = if (isParent) {
                plainText("Profitez de 3 mois gratuits en utilisant uniquement la carte virtuelle, valable en ligne et en magasin.")
            } else plainText("Profite de 3 mois gratuits en utilisant uniquement ta carte virtuelle, valable en ligne et en magasin.")


            // The whole state is replaced, so any errorMsg set earlier is dropped.
            updateState {
                State(step = Step.Screen(
                    title = title,
                    desc = desc,
                    isParent = isParent,
                    applyCouponCta = ::applyCoupon)
                )
            }
        }
    }

    fun applyCoupon() {
        viewModelScope.launch {
            CardSubscriptionLoader(this@CouponViewModel)()
        }
    }
}
