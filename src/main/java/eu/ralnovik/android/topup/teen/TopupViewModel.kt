/*
 * Drives the teen top-up screen on top of TopupAmountViewModel. It supplies the screen's colours,
 * the balance label and the limit text, and hands each step of the flow to a helper object that is
 * built with this view model and invoked at once. Loading starts in init; validation, the Google
 * Pay check, the card top-up, the 3-D Secure result and the final close each run in their own
 * helper. The helpers share state through the public fields here, and they move the screen on by
 * passing Event values to navigate.
 */
package eu.ralnovik.android.topup.teen

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import ui.button.KButtonThemeColors
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.formatMoney
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.launch
import app.payment2.InputAmountColor
import app.preferences.DataStore
import select.KSelectColors
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import topup2.TopupAmountViewModel
import topup2.TopupAvailabilityCheck
import app.topup.teen.TopupInputLoader
import app.di2.StateViewModel

class TopupViewModel(
    val analyticsManager: AnalyticsTracker,
    val feedbackManager: FeedbackEventBus,
    localConfig: AppConfig,
    val dataStore: DataStore,
    constantsRepository: ConstantsRepository2,
    meRepository: MeRepository2,
    topupRepository: TopupRepository2,
) : TopupAmountViewModel(
    isEnabled = false,
    topupRepository,
    meRepository,
    constantsRepository,
    localConfig
) {

    /**
     * Built once, so every call to createInitialState returns this same instance.
     */
    private val state = State()
    /**
     * CardTopupLambda sets this before opening strong authentication. ThreeDsCheckLambda reads it
     * on success and nulls it on failure. If it is still null on success, the flow closes instead
     * of opening the timer.
     */
    var paymentId: String? = null
    /**
     * Passed unchanged to onAmountEntered and TopupAvailabilityCheck.
     */
    var childId = ""

    init {
        // Running in viewModelScope means the constructor does not wait for the loader, and the
        // load is cancelled if the view model is cleared.
        viewModelScope.launch {
            TopupInputLoader(
                viewModel = this@TopupViewModel
            )()
        }
    }

    override fun createInitialState() = state

    override fun getTopupInfo(): InputAmountColor =
        InputAmountColor(
            textColor = ThemeColor.textPrimaryOnColor1,
            backgroundColor = ThemeColor.textPurpleLighter1,
            amountDescriptionColor = ThemeColor.textPurpleLighter1
        )

    override fun getFooter(): KButtonThemeColors =
        KButtonThemeColors.KButtonThemeColorsPresets.primaryPreset()

    /**
     * The label shows the account balance, not the given amount. If the user, account or balance
     * is null, it shows an empty string.
     */
    override fun getAmountLabel(amount: String) = resourceTextWithArgs(
        R.string.topup_balance_current,
        meRepository.getMe()?.bankAccount?.balance?.formatMoney() ?: ""
    )

    override fun getAccentColor(): ThemeColor =
        ThemeColor.iconPrimaryOnColor

    override fun getPaymentMethodInfo(): KSelectColors =
        KSelectColors(
            backgroundColor = ThemeColor.textPurpleLighter2,
            iconTintColor = ThemeColor.textPurpleLighter1,
            textColor = ThemeColor.textPurpleUltraLight2,

            disableIconTintColor = ThemeColor.textPurpleLighter1,
            helperTextColor = ThemeColor.textPurpleLighter1,
            disabledBackgroundColor = ThemeColor.backgroundPurpleDarker2,
            emptyTextColor = ThemeColor.textPurpleUltraLight2,
            disableTextColor = ThemeColor.iconPurpleSecondary,
            disableHelperTextColor = ThemeColor.iconPurpleSecondary
        )

    override fun getLimitMessage() =
        resourceTextNoArgs(R.string.topup_limited_adult_message)

    override fun getBackgroundColor(): ThemeColor = ThemeColor.textPrimaryOnColor1

    override fun onOptionSelected(id: String) {
        // The selected option's id is treated as the entered amount for the current childId.
        onAmountEntered(id, childId)
    }

    /**
     * The check runs asynchronously in viewModelScope, so validate returns before it finishes.
     */
    override fun validate() {
        viewModelScope.launch {
            TopupAvailabilityCheck(
                viewModel = this@TopupViewModel,
                childId = childId
            )()
        }
    }

    /** The confirmed amount goes to Google Pay, the saved card's CVV, or the add-card form. */
    suspend fun handleGooglePayCheck() = TopupFlowCoroutine(this).run()

    /**
     * CardTopupLambda passes these two strings positionally as the fourth and sixth arguments of
     * fetchTopupAccount.
     */
    suspend fun handleCardTopup(cvv: String, reason: String) = CardTopupLambda(this, cvv, reason)()

    /** The 3-D Secure page's result code (10 success, 20 failure, else cancelled). */
    suspend fun handleAmountAdjustment(resultCode: Int) = ThreeDsCheckLambda(this, resultCode)()

    /** The timer sheet was dismissed: the top-up is done, so the flow ends. */
    suspend fun reloadAmount() = GooglePayCheckLambda(this)()

    /**
     * Each subclass carries what its destination needs. For example, TimerTopup takes the payment
     * id, child, amount and method chosen by ThreeDsCheckLambda, where childId may be null.
     */
    sealed class Event : StateViewModel.UiEvent {

        data class TimerTopup(
            val lastPaymentId: String,
            val childId: String?,
            val amount: Double,
            val paymentMethod: AnalyticsEvent.PaymentMethodEvent.PaymentMethod,
        ) : Event()

        data class AddCard(
            val amount: Double,
            val childId: String,
            val reason: String,
            val rule: String?,
        ) : Event()

        data object Close : Event()

        data class CVV(
            val cardName: String
        ) : Event()

        data object OpenGooglePay : Event()

        // Holds the secure form URL from the card top-up response.
        data class StrongAuth(val url: String) : Event()
    }
}
