/*
 * Builds the yearly intro screen's model once, when the view model is created. A coroutine in
 * viewModelScope reads the yearly discount from the subscription, which is not force-refreshed,
 * and asks the provider for the yearly savings. It then publishes a single Loaded state holding
 * the texts and button handlers. Button clicks emit UiEvents through the injected
 * NavigationEvents, while the public navigationEvents LiveData only ever carries Skip from
 * onSkipClick.
 */
package eu.ralnovik.android.yearly.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.vault.SessionManager2
import app.di2.ModirumBaseViewModel
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import galnetec.GalneTecUiModel
import kotlinx.coroutines.launch
import subscription.YearlySavingsProvider
import kotlin.math.roundToInt

/**
 * The yearly plan's offer: the discount and the yearly savings of the member's subscription. Taking
 * it sends the yearly flow on (at once from the onboarding, else through the recap of the charge);
 * declining it ends the flow.
 */
class IntroViewModel(
    private val subscriptionRepository: SubscriptionRepository2,
    private val sessionManager: SessionManager2,
    private val yearlySavingsProvider: YearlySavingsProvider,
    navigationEvents: NavigationEvents,
    private val yearlyToggledOnFirstLaunch: Boolean,
) : ModirumBaseViewModel() {

    /**
     * Kept under another name because the public navigationEvents property below takes over the
     * constructor parameter's name.
     */
    private val flowNavigator = navigationEvents

    /**
     * Only onSkipClick posts here; the buttons use flowNavigator instead.
     */
    val navigationEvents = MutableLiveData<Event>()

    /**
     * Exposed as read-only LiveData and cast back to MutableLiveData inside init. It holds no
     * value until the load ends.
     */
    val state: LiveData<IntroState> = MutableLiveData()

    init {
        viewModelScope.launch {
            // No subscription data, no yearly plan or no discount all give 0. A discount of 16.6
            // is rounded by roundToInt to "17" for the tag text.
            val discount = subscriptionRepository.getSubscription(forceUpdate = false).data?.yearlyPlan?.yearlyDiscount ?: 0F
            // A null result from the provider falls back to Money.default() before it is formatted
            // for the subtitle.
            val savings = yearlySavingsProvider() ?: Money.default()
            (state as MutableLiveData).value = IntroState.Loaded(
                GalneTecUiModel(
                    navBarUiModel = KNavBarUiModel(),
                    tagText = UiText.ResourceText(R.string.yearly_intro_tag, listOf(UiText.ResourceText.TextArg.DynamicStringArg(discount.roundToInt().toString()))),
                    titleText = UiText.ResourceText(R.string.yearly_intro_title),
                    subtitleText = UiText.ResourceText(R.string.yearly_intro_subtitle, listOf(UiText.ResourceText.TextArg.DynamicStringArg(PriceFormatter.formatMoney(savings)))),
                    captionText = null,
                    button1Text = UiText.ResourceText(R.string.yearly_intro_cta),
                    button1Click = { flowNavigator.emitPath(if (yearlyToggledOnFirstLaunch) UiEvent.LoadPlan else UiEvent.GoToRecap) },
                    button2Text = UiText.ResourceText(R.string.yearly_intro_later),
                    button2Click = { flowNavigator.emitPath(UiEvent.LoadDiscount) },
                ),
            )
        }
    }

    /**
     * Only delegates to the session manager; it emits no navigation event.
     */
    internal fun onLogoutClick() {
        sessionManager.logout()
    }

    internal fun onSkipClick() {
        // setValue, so this has to be called on the main thread.
        navigationEvents.value = Event.Skip
    }

    sealed class Event {

        object Skip : Event()
    }

    /**
     * What the offer asks of the yearly plan's host: take the plan, see the recap of the charge
     * first, or leave without it.
     */
    sealed class UiEvent : StateViewModel.UiEvent {
        data object LoadPlan : UiEvent()
        data object GoToRecap : UiEvent()
        data object LoadDiscount : UiEvent()
    }

    sealed class IntroState {

        /**
         * A null model makes the fragment show just the back top bar.
         */
        class Loaded(
            internal val uiModel: GalneTecUiModel?,
        ) : IntroState()

        /**
         * State before the load ends; the fragment also uses it as the initial value when it
         * observes.
         */
        object Idle : IntroState()
    }
}
