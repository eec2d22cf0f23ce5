/*
 * Drives a top-up amount screen. buildScreenModel builds the first UI model with a preset amount
 * picker and a payment method row. onAmountEntered handles a preset pick, and the keyboard model
 * from buildTopupState handles typed digits, the comma and delete. All paths share the mutable
 * amount and amountText and repeat the same checks: the amount must be at least minAmount, and
 * when the KYC flag is set the resulting balance, including a 10.0 incentive, must be at most
 * 150.0. Results go into State through updateState, while texts and colors come from the abstract
 * getters a subclass implements.
 */
package topup2

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.util.PriceFormatter.formatMoney
import app.extensions2.isAdult
import app.extensions2.isKycNotRequired
import app.kdialog.KDialogUiModel
import app.payment2.InputAmountColor
import app.picker.SolraVikUiModel
import app.ui.item.ActionItem
import app.ui.item.CustomKey
import app.ui.item.KCustomKeyboardUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.AmountFormatter
import app.util.DateUtils
import select.KSelectColors
import select.KSelectUiModel
import ui.button.KButtonThemeColors
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.launch
import java.text.DecimalFormat

abstract class TopupAmountViewModel(
    val isEnabled: Boolean,
    val topupRepository: TopupRepository2,
    val meRepository: MeRepository2,
    val constantsRepository: ConstantsRepository2,
    val localConfig: AppConfig,
) : StateViewModel<TopupAmountViewModel.State>() {

    /**
     * Current amount as a number. The keyboard handlers keep it in step with amountText, and a
     * preset pick sets it directly.
     */
    var amount = 0.0
    /**
     * Stays 5.0 until the constants fetch in init completes, so any check that runs earlier uses
     * 5.0.
     */
    private var minAmount = 5.0
    /**
     * Typed amount with a comma as decimal separator, for example "12,5". An empty string stands
     * for 0.0 after a delete.
     */
    var amountText = ""
    /**
     * Prints at most two decimals and drops trailing zeros, so 25.0 becomes "25" and 12.5 becomes
     * 12.5 with the default locale's separator. This lets a preset amount match a picker id.
     */
    private val df = DecimalFormat("0.##")
    init {
        viewModelScope.launch {
            constantsRepository.fetchConstants(false).data?.apply {
                // If the fetch returns no data, minAmount keeps its value. A missing
                // minTopupsAmount resets it to 5.0.
                minAmount = minTopupsAmount?.value ?: 5.0
            }
        }
    }

    fun onAmountEntered(id: String, childId: String) {
        val amountDouble = id.toDouble()
        val targetMember = meRepository.getNonParentMemberships()
            .firstOrNull { it.member?.id == childId }?.member
        val child = targetMember
        // An adult past the KYC deadline uses their own KYC, everyone else the primary member's
        val isNotKycDone = (if (child != null && child.isAdult() &&
            DateUtils.getDaysFromToday(child.kyc?.deadline, true) <= 0
        ) {
            child.kyc?.isKycNotRequired(true)
        } else {
            meRepository.getPrimaryMembership()?.member?.kyc?.isKycNotRequired(true)
        }) ?: false

        if (amountDouble < 0){
            val keyboardUiModel = buildTopupState(childId)
            updateState {
                val model = (it.step as Step.Screen).model
                val amount = df.format(this@TopupAmountViewModel.amount)
                it.copy(step = Step.Screen(model.copy(amount = amount, keyboardUiModel = keyboardUiModel)))
            }
        }else {
            this.amount = amountDouble
            amountText = id
            // Example: with an existing balance of 100.0, a pick of 50 and the incentive active,
            // balance is 160.0. That is over 150.0, so with the KYC flag set the button is
            // disabled and the suggested maximum is 150.0 - 100.0 - 10.0 = 40.0.
            val balance = (targetMember?.bankAccount?.balance?.value ?: 0.0) + this.amount +
                if (meRepository.getMe()?.topupIncentiveActivated == true) 10.0 else 0.0
            // Without the KYC flag, only the minimum amount gates the button.
            val isButtonEnabled = if (isNotKycDone) balance <= 150.0 && (this.amount >= minAmount) else (this.amount >= minAmount)
            val snackbar =
                if (isNotKycDone && balance > 150.0) getLimitMessage() else null

            val baseError = when {
                // The suggested maximum is 150.0 minus the current balance and, when active, the
                // 10.0 incentive, so it matches what the limit check accepts.
                isNotKycDone && balance > 150.0 -> TextFactory.resourceTextWithArgs(
                    R.string.topup_limited_max,
                    formatMoney(Money(150.0 - (targetMember?.bankAccount?.balance?.value ?: 0.0) -
                        (if (meRepository.getMe()?.topupIncentiveActivated == true) 10.0 else 0.0)))
                )

                this.amount < minAmount -> TextFactory.resourceTextWithArgs(
                    R.string.topup_amount_limit_min,
                    formatMoney(Money(minAmount))
                )

                else -> null
            }
            // The helper label takes the incentive back out, so in the example above it shows
            // 150.0.
            val totalBalance =
                if (meRepository.getMe()?.topupIncentiveActivated == true) balance - 10 else balance
            val helpError = getAmountLabel(formatMoney(Money(totalBalance)))

            updateState {
                val model = (it.step as Step.Screen).model
                val amountFormatted = df.format(this@TopupAmountViewModel.amount)
                it.copy(
                    step = Step.Screen(
                        model.copy(
                            amount = amountFormatted,
                            isButtonEnabled = isButtonEnabled,
                            helperText = helpError,
                            selectedItem = id,
                            warning = baseError,
                            snackBarMsg = snackbar,
                            snackBarDismiss = ClearErrorAction2(this@TopupAmountViewModel)
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the custom keyboard. The target member and the KYC flag are computed once here and
     * captured by the key lambdas, so they stay fixed until the model is rebuilt. amount and
     * amountText are read and rewritten on every key press.
     */
    fun buildTopupState(childId: String): KCustomKeyboardUiModel {
        val targetMember = meRepository.getNonParentMemberships()
            .firstOrNull { it.member?.id == childId }?.member
        val child = targetMember
        // An adult past the KYC deadline uses their own KYC, everyone else the primary member's
        val isNotKycDone = (if (child != null && child.isAdult() &&
            DateUtils.getDaysFromToday(child.kyc?.deadline, true) <= 0
        ) {
            child.kyc?.isKycNotRequired(true)
        } else {
            meRepository.getPrimaryMembership()?.member?.kyc?.isKycNotRequired(true)
        }) ?: false
        val tint = getBackgroundColor()
        val iconTint = getAccentColor()
        val clickOnDecimal: (String) -> Unit = {
            if (!amountText.contains(",")) {
                // Rebuilds the text from the integer part plus a comma, so 12.0 becomes "12,".
                // Once the text has a comma, further presses do nothing.
                amountText = "${amount.toInt()},"
                updateState(amountChanged())
            }
        }

        return KCustomKeyboardUiModel(
            deleteKey = ActionItem.Delete {
                // Removes one character, and also removes a comma left at the end. For example
                // "12,5" becomes "12," and then "12", so after a delete the text never ends in a
                // comma.
                amountText = if (amountText.length > 1) amountText.dropLast(1) else ""
                if (amountText.lastOrNull() == ',') {
                    amountText = amountText.dropLast(1)
                }
                // The comma is swapped for a dot before parsing. Empty text counts as 0.0.
                amount = if (amountText.isEmpty()) 0.0 else amountText.replace(",", ".").toDouble()
                val balance =
                    (targetMember?.bankAccount?.balance?.value ?: 0.0) + amount
                // finalBalance plays the role that balance plays in onAmountEntered: it already
                // includes the 10.0 incentive when active.
                val finalBalance = if (meRepository.getMe()?.topupIncentiveActivated == true) balance + 10.0 else balance
                val isButtonEnabled = ((isNotKycDone && finalBalance <= 150.0 && amount >= minAmount) || (!isNotKycDone && amount >= minAmount))
                val baseError = when {
                    // 150.0 - (finalBalance - amount) equals 150.0 minus the existing balance and
                    // the incentive, which is the same maximum onAmountEntered shows.
                    isNotKycDone && finalBalance > 150.0 -> TextFactory.resourceTextWithArgs(
                        R.string.topup_limited_max,
                        formatMoney(Money(150.0 - (finalBalance - amount)))
                    )

                    amount < minAmount -> TextFactory.resourceTextWithArgs(
                        R.string.topup_amount_limit_min,
                        formatMoney(Money(minAmount))
                    )

                    else -> null
                }
                val snackbar =
                    if (isNotKycDone && finalBalance > 150.0) getLimitMessage() else null
                // The incentive is removed again so the label shows the balance the top-up itself
                // produces.
                val total =
                    if (meRepository.getMe()?.topupIncentiveActivated == true) finalBalance - 10 else finalBalance
                val helpError = getAmountLabel(formatMoney(Money(total)))

                updateState(
                    ClearCardErrorAction(
                        this,
                        isButtonEnabled,
                        helpError,
                        baseError,
                        snackbar
                    )
                )
            },
            customKey = CustomKey.Decimal(clickOnDecimal),
            tint = tint,
            iconTint = iconTint,
            onDigitClicked = {
                val int = amount.toInt().toString().length
                amountText = if( int < 5 ||
                        (amountText.contains(",") && amount.toInt().toString().length < 8)) {
                    // Once the amount has two decimals, further digits are ignored, e.g. 12.34
                    // rejects a fifth digit. The count is taken from the typed text, so trailing
                    // zeros after the comma count as decimals too.
                    if (amountText.contains(",")) {
                        val decimalCount = amountText.substringAfter(",").length
                        if (decimalCount >= 2) {
                            amountText
                        } else {
                            AmountFormatter.appendDigit(amountText, it)
                        }
                    } else {
                        AmountFormatter.appendDigit(amountText, it)
                    }
                }else{
                    // A digit past the length cap leaves the text unchanged. Without a comma, the
                    // integer part is capped at five digits, so "12345" ignores a sixth digit.
                    // With a comma, the check is an integer part shorter than 8 digits.
                    amountText
                }
                amount = amountText.replace(",", ".").toDouble()
                val balance =
                    (targetMember?.bankAccount?.balance?.value ?: 0.0) + amount
                val finalBalance = if (meRepository.getMe()?.topupIncentiveActivated == true) balance + 10.0 else balance
                val isButtonEnabled = ((isNotKycDone && finalBalance <= 150.0 && amount >= minAmount) || (!isNotKycDone && amount >= minAmount))
                val baseError = when {
                    // Same limit and minimum rules as the delete key, so typing and deleting
                    // report identical warnings for the same amount.
                    isNotKycDone && finalBalance > 150.0 -> TextFactory.resourceTextWithArgs(
                        R.string.topup_limited_max,
                        formatMoney(Money(150.0 - (finalBalance - amount)))
                    )

                    amount < minAmount -> TextFactory.resourceTextWithArgs(
                        R.string.topup_amount_limit_min,
                        formatMoney(Money(minAmount))
                    )

                    else -> null
                }
                val snackbar = if (isNotKycDone && finalBalance > 150.0) {
                    getLimitMessage()
                } else null
                val total =
                    if (meRepository.getMe()?.topupIncentiveActivated == true) finalBalance - 10 else finalBalance
                val helpError = getAmountLabel(formatMoney(Money(total)))

                updateState(
                    ClearCardErrorAction(
                        this,
                        isButtonEnabled,
                        helpError,
                        baseError,
                        snackbar
                    )
                )
            }
        )
    }

    /**
     * Builds the first screen model for the member matching childId. If none matches, it falls
     * back to the first non-parent membership's profile. The button starts disabled, and amount
     * and selectedItem both come from df, so an amount of 25.0 gives "25" and matches that picker
     * id.
     */
    fun buildScreenModel(
        childId: String,
        selectedCard: TopUpCard?,
        context: String?
    ): TopupAmountUiModel {
        meRepository.getMe()
        val targetMember = meRepository.getNonParentMemberships()
            .firstOrNull { it.member?.id == childId }?.member
        val profile = targetMember?.profile ?: meRepository.getNonParentMemberships()
            .firstOrNull()?.member?.profile
        // Only the exact context "google_pay" selects the Google Pay logo and label. Otherwise the
        // card scheme picks the logo, with a default logo for a null card or any other scheme.
        val isGooglePay = context == "google_pay"

        val cardLogoId = if (isGooglePay) {
            R.drawable.logo_google_pay_method
        } else {
            when (selectedCard?.scheme) {
                Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard_stroke
                Card.Scheme.VISA -> R.drawable.ic_visa_stroke
                Card.Scheme.CB -> R.drawable.ic_cb_stroke
                else -> R.drawable.ic_default_scheme
            }
        }

        val labelText = when {
            isGooglePay -> TextFactory.resourceTextNoArgs(R.string.topup_gpay_payment_method)
            // A card without a display name shows the same select-other-card text as having no
            // card at all.
            selectedCard != null -> selectedCard.displayName()?.let {
                TextFactory.plainText(
                    it
                )
            }
                ?: TextFactory.resourceTextNoArgs(R.string.topup_select_other_card)
            else -> TextFactory.resourceTextNoArgs(R.string.topup_select_other_card)
        }

        // Tapping the payment method row emits Action.Dismiss.
        val select = KSelectUiModel(
            label = labelText,
            icon = null, img = cardLogoId, helperLabel = null,
            onClick = { navigate(Action.Dismiss) },
            isEnable = true,
            isEmpty = false,
            colors = getPaymentMethodInfo()
        )

        // Falls back to an empty name when no profile is found.
        val childName = profile?.displayName() ?: ""
        val childAvatar = profile?.avatar?.url

        // The last picker item's "-1" id sends onAmountEntered into its keyboard branch.
        return TopupAmountUiModel(
            title = R.string.topup_title,
            childFullName = childName,
            childAvatar = childAvatar,
            amount = df.format(amount),
            isButtonEnabled = false,
            amountPicker = listOf(
                SolraVikUiModel("25", "25€"),
                SolraVikUiModel("50", "50€"),
                SolraVikUiModel("75", "75€"),
                SolraVikUiModel("100", "100€"),
                SolraVikUiModel("200", "200€"),
                SolraVikUiModel("-1", "Autre", ThemeColor.textPurple3)
            ),
            selectedItem = df.format(amount),
            selectModel = select,
            navBarTint = getBackgroundColor(),
            background = ThemeColor.backgroundSecondary1,
            buttonColors = getFooter(),
            amountTheme = getTopupInfo()
        )
    }


    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun onOptionSelected(id: String) {}

    /**
     * Snackbar text used when the KYC flag is set and the balance would pass 150.0.
     */
    abstract fun getLimitMessage(): UiText.ResourceText

    /**
     * Receives the formatted post-top-up balance with the incentive excluded.
     */
    abstract fun getAmountLabel(amount: String): UiText.ResourceText
    abstract fun getBackgroundColor(): ThemeColor
    abstract fun getAccentColor(): ThemeColor
    abstract fun getPaymentMethodInfo(): KSelectColors
    abstract fun getFooter(): KButtonThemeColors
    abstract fun getTopupInfo(): InputAmountColor
    abstract fun validate()
    /**
     * Dismiss is sent by the payment method row's onClick.
     */
    sealed class Action : StateViewModel.UiEvent {
        object Dismiss : Action()
        object Confirm : Action()
    }

    /**
     * Defaults to a screen step with an empty TopupAmountUiModel and no dialog.
     */
    data class State(
        val step: Step = Step.Screen(
            model = TopupAmountUiModel()
        ),
        val dialogModel: KDialogUiModel? = null
    )

    /**
     * Screen is the only subtype, which is why the casts in onAmountEntered always succeed.
     */
    sealed class Step {
        data class Screen(val model: TopupAmountUiModel) : Step()
    }

}
