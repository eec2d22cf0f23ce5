/*
 * Drives a bank-details offboarding screen: six text flows hold the entered fields and are
 * combined with loading and error flows into one ScreenStep state, while submit sends those fields
 * as a RibEntity to offboardingRepository. The init block wires all the reactive pipes, so the
 * state stays LoadingStep until the first combined emission. Submission sets isLoading around the
 * repository call, then navigates to an OTP screen, sets an inline field error, or posts an error
 * dialog through feedbackManager. Editing bankCode or branchCode clears the error flows tied to
 * it.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.lifecycle.viewModelScope

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.util.PriceFormatter
import app.rib.RibEntity
import app.rib.RibViewModel
import app.dialogs.BankCodeValidator
import app.dialogs.FieldFilter.FieldType
import app.ui.text.UiText
import app.di2.StateViewModel
import offboarding.rib.ui.ShowCloseDialogFlow
import offboarding.rib.ui.SubmitBankDetailsFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RibOffboardingViewModel(
    val meRepository: MeRepository2,
    private val offboardingRepository: RibViewModel,
    val feedbackManager: FeedbackEventBus,
    val ribChecker: BankCodeValidator,
) : StateViewModel<RibOffboardingViewModel.State>() {

    /**
     * Built once with the default LoadingStep, so the screen shows loading until the combine in
     * init first emits.
     */
    private val state = State()
    override fun createInitialState() = state

    /**
     * Each field starts from the matching property of the repository's current entity, or an empty
     * string when there is no entity.
     */
    val bankCode = MutableStateFlow(offboardingRepository.currentEntity?.iban ?: "")
    val branchCode = MutableStateFlow(offboardingRepository.currentEntity?.bic ?: "")
    val accountNumber = MutableStateFlow(offboardingRepository.currentEntity?.name ?: "")
    val ribKey = MutableStateFlow(offboardingRepository.currentEntity?.addressStreet ?: "")
    val iban = MutableStateFlow(offboardingRepository.currentEntity?.addressCity ?: "")
    val bic = MutableStateFlow(offboardingRepository.currentEntity?.addressPostalCode ?: "")
    private val ibanError = MutableStateFlow<UiText?>(null)
    val bicError = MutableStateFlow<UiText?>(null)
    val bankError = MutableStateFlow<UiText?>(null)


    private val isLoading = MutableStateFlow(false)

    init {
        // True only when all six fields are non-empty; for example, five filled fields with bic
        // set to "" gives false.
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

        // Continue is enabled only with every field filled and no field or bank error; one
        // non-null error is enough to disable it.
        val canContinue = combine(fieldsFilled, fieldError, bankError) { continueValid, error, bankError ->
            continueValid && error == null && bankError == null
        }

        // Rebuilds the whole state on every emission of these four inputs and re-reads the
        // repository each time. Because fieldError falls back to bicError, a bicError set after a
        // bankInfo failure reaches the screen through ibanErrorUiText whenever ibanError is null.
        combine(isLoading, canContinue, fieldError, bankError) { isLoading, isContinueButtonEnabled, ibanErrorUiText, bankErrorUiText ->
            val isNonParent = meRepository.getNonParentMemberships()
            val person = isNonParent.firstOrNull()?.member

            // Uses the family balance for family managers and the user's own balance otherwise,
            // falling back to Money.default() when either lookup or its balance is null.
            val globalBalance = if (meRepository.canManageFamily()) {
                meRepository.getFamily()?.globalBalance
            } else {
                meRepository.getMe()?.globalBalance
            }?: Money.default()

            val formattedBalance = PriceFormatter.formatSpanned(
                priceValue = globalBalance,
                showAsParts = true
            ).toString()

            val canManageFamily = meRepository.canManageFamily()


            updateState {

                // The plural form depends on the number of non-parent memberships, and the name
                // comes from the first one, or an empty string when the list is empty.
                val title = if (canManageFamily) {
                    UiText.PluralsText(
                        singleResId = R.string.offboarding_rib_title_single,
                        pluralResId = R.string.offboarding_rib_title_plurals,
                        count = isNonParent.size,
                        args = listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(formattedBalance),
                            UiText.ResourceText.TextArg.DynamicStringArg(person?.profile?.firstName ?: "")
                        )
                    )
                } else {
                    UiText.ResourceText(
                        R.string.offboarding_rib_title_adult,
                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(formattedBalance))
                    )
                }

                val subtitle = if (canManageFamily)
                    UiText.ResourceText(R.string.offboarding_rib_subtitle)
                else
                    UiText.ResourceText(R.string.offboarding_rib_subtitle_adult)

                // ribEntity reads the current field values at rebuild time, so it reflects
                // whatever was typed when one of the combined inputs last emitted.
                State(
                    State.Step.ScreenStep(
                        title = title,
                        subtitle = subtitle,
                        isLoading = isLoading,
                        ibanErrorUiText = ibanErrorUiText,
                        bicErrorUiText = bankErrorUiText,
                        isContinueButtonEnabled = isContinueButtonEnabled,
                        onEditField = OnEditFieldReference(this@RibOffboardingViewModel),
                        onContinueButtonClick = OnContinueButtonClickReference(this@RibOffboardingViewModel),
                        onSkipButtonClick = OnSkipButtonClickReference(this@RibOffboardingViewModel),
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

        // A StateFlow emits its current value as soon as it is collected, so these clears also run
        // once at startup.
        bankCode.onEach {
            ibanError.value = null
            bicError.value = null
        }.launchIn(viewModelScope)
        branchCode.onEach {
            bankError.value = null
        }.launchIn(viewModelScope)
    }

    suspend fun submit(entity: RibEntity?) {
        // The phone number is read before the call and becomes an empty string when the user or
        // the number is null.
        val user = meRepository.getMe()
        val userPhoneNumber = user?.phoneNumber.orEmpty()

        isLoading.value = true

        // Family managers go through submit, and everyone else goes through save.
        val request = if (!meRepository.canManageFamily())
            offboardingRepository.save(entity)
        else
            offboardingRepository.submit(entity)

        isLoading.value = false

        // For example, an error whose path contains "otp_sent_recently" sets errorOtp, while null
        // errors leave both flags false.
        val errorOtp = request.errors?.any { it.path?.contains("otp_sent_recently") == true } ?: false
        val errorSuchAsKard = request.errors?.any { it.path?.contains("bankInfo") == true } ?: false

        // The OTP check is made before the bankInfo check, and a response with no errors also
        // navigates to the OTP screen.
        if (errorOtp){
            navigate(Effect.ShowOtp(phoneNumber = userPhoneNumber))
        } else if (errorSuchAsKard){
            bicError.value = UiText.ResourceText(R.string.offboarding_rib_input_iban_kard_error)
        }else {
            val messageError = request.errors
            if (!messageError.isNullOrEmpty()){
                // The error message and DialogContent.Hidden are sent together as one list, in
                // that order.
                feedbackManager.sendAll(
                    listOf(
                        DialogContent.Message.Error(request.extractErrorMessage()),
                        DialogContent.Hidden
                    )
                )
            } else {
                navigate(Effect.ShowOtp(phoneNumber = userPhoneNumber))
            }
        }
    }

    sealed class Effect : StateViewModel.UiEvent {

        data class ShowOtp(val phoneNumber: String) : Effect()
    }

    private fun onContinueButtonClick() {
        // Runs in viewModelScope, so an unfinished submission is cancelled when the ViewModel is
        // cleared.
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

    /**
     * Hands this ViewModel to SubmitBankDetailsFlow and returns the result of its submit.
     */
    suspend fun submitBankDetails() = SubmitBankDetailsFlow(this).submit()

    /**
     * Hands this ViewModel to ShowCloseDialogFlow and returns the result of show.
     */
    fun skipBankDetails() = ShowCloseDialogFlow(this).show()

    /**
     * A cold flow: each collection starts a new combine over the given flows. Nothing is emitted
     * until every one of them has produced a value.
     */
    private class FieldsFilledFlow(
        private vararg val flows: Flow<String>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            combine(*flows) { array -> array.all { it.isNotEmpty() } }.collect(collector)
        }
    }

    data class State(
        val step: Step = Step.LoadingStep
    ) {
        sealed class Step {

            data object LoadingStep : Step()

            /**
             * Because this is a data class, equality also compares the callback objects passed in
             * as onEditField, onContinueButtonClick and onSkipButtonClick.
             */
            data class ScreenStep(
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
