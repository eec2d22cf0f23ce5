package eu.ralnovik.android.offboarding.rib

import androidx.lifecycle.viewModelScope

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2

import extensions.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.util.PriceFormatter
import app.rib.RibEntity
import app.rib.RibViewModel
import app.dialogs.BankCodeValidator
import ribinput.RibForm.FieldType
import textargs.dynamicStringArgs
import app.ui.text.UiText
import app.di2.StateViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RibOffboardingViewModel(
    private val meRepository: MeRepository2,
    private val offboardingRepository: RibViewModel,
    private val feedbackManager: FeedbackEventBus,
    private val ribChecker: BankCodeValidator,
) : StateViewModel<RibOffboardingViewModel.State>() {

    /**
     * This same instance is returned as the initial state, whose step defaults to Loading until
     * the combined flow first emits.
     */
    private val state = State()
    override fun createInitialState() = state

    /**
     * The six field flows are seeded from the repository's current entity crosswise: bankCode
     * takes its iban, branchCode its bic, accountNumber its name, ribKey its addressStreet, iban
     * its addressCity and bic its addressPostalCode. RibEntity is built with the same mapping
     * below, so a saved entity round-trips into the same fields.
     */
    private val bankCode = MutableStateFlow(offboardingRepository.currentEntity?.iban ?: "")
    private val branchCode = MutableStateFlow(offboardingRepository.currentEntity?.bic ?: "")
    private val accountNumber = MutableStateFlow(offboardingRepository.currentEntity?.name ?: "")
    private val ribKey = MutableStateFlow(offboardingRepository.currentEntity?.addressStreet ?: "")
    private val iban = MutableStateFlow(offboardingRepository.currentEntity?.addressCity ?: "")
    private val bic = MutableStateFlow(offboardingRepository.currentEntity?.addressPostalCode ?: "")
    private val ibanError = MutableStateFlow<UiText?>(null)
    private val bicError = MutableStateFlow<UiText?>(null)
    private val bankError = MutableStateFlow<UiText?>(null)


    private val isLoading = MutableStateFlow(false)

    init {
        val fieldsFilled = FieldsFilledFlow(
            bankCode, branchCode, accountNumber, ribKey, iban
        )
        .combine(bic) { fieldsFilled, bicValue ->
            fieldsFilled && bicValue.isNotEmpty()
        }

        // The IBAN error takes precedence over the BIC error
        val fieldError = bicError.combine(ibanError) { bic, iban ->
            iban ?: bic
        }

        // Continue is enabled only when all six fields are non-empty and neither the IBAN/BIC
        // error nor the bank error is set; any single error disables it even with every field
        // filled.
        val canContinue = combine(fieldsFilled, fieldError, bankError) { continueValid, error, bankError ->
            continueValid && error == null && bankError == null
        }

        // Every emission of these four flows re-reads the repository and rebuilds the whole screen
        // state, so a loading toggle or a keystroke that changes an error recomputes the title and
        // balance as well.
        combine(isLoading, canContinue, fieldError, bankError) { isLoading, isContinueButtonEnabled, ibanErrorUiText, bankErrorUiText ->
            val isNonParent = meRepository.getNonParentMemberships()
            val person = isNonParent.firstOrNull()?.member

            // The balance shown is the family's global balance when the user can manage a family,
            // otherwise the user's own; if either lookup gives null it falls back to
            // Money.default().
            val globalBalance = if (meRepository.canManageFamily()) {
                meRepository.getFamily()?.globalBalance
            } else {
                meRepository.getMe()?.globalBalance
            }?: Money.default()

            val formattedBalance = PriceFormatter.formatSpanned(
                priceInCents = globalBalance,
                showFractionalPart = true
            )

            val canManageFamily = meRepository.canManageFamily()


            updateState {

                // For family managers the plural form is chosen by the number of non-parent
                // memberships, and the first of them supplies the first name argument, or an empty
                // string when there is none.
                val title = if (canManageFamily) {
                    UiText.PluralsText(
                        idSingular = R.string.offboarding_rib_title_single,
                        idPlural = R.string.offboarding_rib_title_plurals,
                        quantity = isNonParent.size,
                        args = listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(formattedBalance),
                            UiText.ResourceText.TextArg.DynamicStringArg(person?.profile?.firstName ?: "")
                        )
                    )
                } else {
                    UiText.ResourceText(
                        R.string.offboarding_rib_title_adult,
                        dynamicStringArgs(formattedBalance)
                    )
                }

                val subtitle = if (canManageFamily)
                    UiText.ResourceText(R.string.offboarding_rib_subtitle)
                else
                    UiText.ResourceText(R.string.offboarding_rib_subtitle_adult)

                State(
                    Step.Screen(
                        title = title,
                        subtitle = subtitle,
                        isLoading = isLoading,
                        ibanErrorUiText = ibanErrorUiText,
                        bicErrorUiText = bankErrorUiText,
                        isContinueButtonEnabled = isContinueButtonEnabled,
                        onEditField = ::onEditField,
                        onContinueButtonClick = ::onContinueButtonClick,
                        onSkipButtonClick = ::onSkipButtonClick,
                        ribEntity = RibEntity(
                            iban = bankCode.value,
                            bic = branchCode.value,
                            name = accountNumber.value,
                            addressCity = iban.value,
                            addressPostalCode = bic.value,
                            addressStreet = ribKey.value,
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)

        // Editing the bank code clears both the IBAN and BIC errors, so the "bankInfo" error set
        // by submit stays shown only until the user changes that field.
        bankCode.onEach {
            ibanError.value = null
            bicError.value = null
        }.launchIn(viewModelScope)
        // Editing the branch code clears only bankError; ibanError and bicError are left as they
        // are.
        branchCode.onEach {
            bankError.value = null
        }.launchIn(viewModelScope)
    }

    /**
     * Users who cannot manage a family go through save, family managers through submit. isLoading
     * is set back to false before the response errors are inspected, so it never stays true after
     * the call returns.
     */
    private suspend fun submit(entity: RibEntity) {
        val user = meRepository.getMe()
        val userPhoneNumber = user?.phoneNumber.orEmpty()

        isLoading.value = true

        val request = if (!meRepository.canManageFamily())
            offboardingRepository.save(entity)
        else
            offboardingRepository.submit(entity)

        isLoading.value = false

        // An "otp_sent_recently" error still leads to the OTP screen, because a code was already
        // sent. It is checked before "bankInfo", so when both are present the OTP navigation wins.
        val errorOtp = request.errors?.any { it.path?.contains("otp_sent_recently") == true } ?: false
        val errorSuchAsKard = request.errors?.any { it.path?.contains("bankInfo") == true } ?: false

        if (errorOtp){
            navigate(Effect.Otp(phoneNumber = userPhoneNumber))
        } else if (errorSuchAsKard){
            bicError.value = UiText.ResourceText(R.string.offboarding_rib_input_iban_kard_error)
        }else {
            // Any other non-empty error list is shown as an error message followed by
            // DialogContent.Hidden; with no errors at all the flow continues to OTP.
            val messageError = request.errors
            if (!messageError.isNullOrEmpty()){
                feedbackManager.sendAll(
                    listOf(
                        DialogContent.Message2.Error(extractErrorMessage(request)),
                        DialogContent.Hidden
                    )
                )
            } else {
                navigate(Effect.Otp(phoneNumber = userPhoneNumber))
            }
        }
    }

    private fun onEditField(field: FieldType, value: String) {
        when (field) {
            FieldType.IBAN -> {
                iban.value = value
            }
            FieldType.BIC -> {
                bic.value = value
            }
            FieldType.BANK_CODE -> {
                bankCode.value = value
            }
            FieldType.BRANCH_CODE -> {
                branchCode.value = value
            }
            FieldType.ACCOUNT_NUMBER -> {
                accountNumber.value = value
            }
            FieldType.RIB_KEY -> {
                ribKey.value = value
            }
        }
    }

    sealed class Effect : StateViewModel.UiEvent {

        data class Otp(val phoneNumber: String) : Effect()
    }

    private fun onContinueButtonClick() {
        viewModelScope.launch {
            submit(
                entity = RibEntity(
                    iban = bankCode.value,
                    bic = branchCode.value,
                    name = accountNumber.value,
                    addressCity = iban.value,
                    addressPostalCode = bic.value,
                    addressStreet = ribKey.value,
                )
            )
        }
    }

    private fun onSkipButtonClick() {
    }

    /**
     * Emits true only while every wrapped flow's latest value is non-empty; nothing is emitted
     * until each flow has produced a value.
     */
    private class FieldsFilledFlow(
        private vararg val flows: Flow<String>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            combine(*flows) { array -> array.all { it.isNotEmpty() } }.collect(collector)
        }
    }

    data class State(
        val step: Step = Step.Loading
    ) {
        sealed class Step {

            data object Loading : Step()

            data class Screen(
                val title: UiText,
                val subtitle: UiText,
                val isLoading: Boolean,
                val ibanErrorUiText: UiText?,
                val bicErrorUiText: UiText?,
                val isContinueButtonEnabled: Boolean,
                val onEditField: (field: FieldType, value: String) -> Unit,
                val onContinueButtonClick: () -> Unit,
                val onSkipButtonClick: () -> Unit,
                val ribEntity: RibEntity
            ) : Step()
        }
    }


}
