/*
 * Keeps the beneficiary edit form's fields as flows and derives from them whether the action
 * button is enabled. It publishes that flag, together with the loading flag, as a Screen step in
 * the state. When an id is given, it loads the saved beneficiary once and publishes its cleaned
 * fields as an EditData step. Both init blocks write the same step field, so whichever update runs
 * last wins. updateField feeds text input in, and the click action reads buttonEnabled and sets
 * buttonLoading.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.ContactRepository
import app.feedback.FeedbackEventBus
import app.dialogs.BankCodeValidator
import form.InputField.FieldType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.di2.StateViewModel

class BeneficiaryEditPresenter(
  val ribChecker: BankCodeValidator,
  val feedbackManager: FeedbackEventBus,
  val beneficiaryId: String?,
  val contactsRepository: ContactRepository,
  private val analyticsManager: AnalyticsTracker,
  val contactsRepositoryFacade: ContactsRepositoryFacade
) : StateViewModel<BeneficiaryEditPresenter.State>() {

  override fun createInitialState() = State()

  // Ribs
  val iban = MutableStateFlow("")
  val bic = MutableStateFlow("")

  // Names
  val fullName = MutableStateFlow("")
  val nickname = MutableStateFlow("")

  // Action Button
  val buttonLoading = MutableStateFlow(false)
  /**
   * Enabled only when the IBAN and BIC pass validation with all spaces removed and the full name
   * is non-empty; the nickname plays no part.
   */
  val buttonEnabled: StateFlow<Boolean> = combine(
    iban,
    bic,
    fullName
  ) { iban, bic, fullName ->
    val ibanValid = ribChecker.isValidIban(iban.trim().replace(" ", ""))
    // fullName is not trimmed here, but updateField trims it, so an input of "  " is stored as ""
    // and keeps the button disabled.
    val bicValid = BankCodeValidator.isValidBic(bic.trim().replace(" ", ""))
    ibanValid &&
      bicValid &&
      fullName.isNotEmpty()
  }
    .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

  data class State(
    // what kind of step we currently are on
    val step: Step = Step.Idle
  ) {
    sealed class Step {
      object Idle : Step()
      data class Screen(
        val buttonEnabled: Boolean,
        val buttonLoading: Boolean,
        val onClickAction: () -> Unit
      ) : Step()

      data class EditData(
        val iban: String,
        val bic: String,
        val fullName: String,
        val nickname: String
      ) : Step()
    }
  }

  init {
    // Every change to enabled or loading builds a new Screen step, replacing any EditData step set
    // by the loading block.
    buttonEnabled
      .combine(buttonLoading) { enabled, loading ->
        updateState {
          it.copy(
            step = State.Step.Screen(
              enabled,
              loading,
              OnClickActionReference(this@BeneficiaryEditPresenter)
            )
          )
        }
      }
      .launchIn(viewModelScope)
  }

  init {
    viewModelScope.launch {
      // With a null id, or a null result from getBeneficiary, the state is left unchanged.
      beneficiaryId?.let {
        contactsRepositoryFacade.getBeneficiary(beneficiaryId)?.let { json ->
          updateState {
            // IBAN and BIC lose every space while names are only trimmed; missing values become
            // "".
            val iban = json.iban?.trim()?.replace(" ", "").orEmpty()
            val bic = json.bic?.trim()?.replace(" ", "").orEmpty()
            val fullName = json.fullName?.trim().orEmpty()
            // The nickname is filled from the surname field.
            val nickName = json.surname?.trim().orEmpty()
            it.copy(
              step = State.Step.EditData(
                iban,
                bic,
                fullName,
                nickName
              )
            )
          }
        }
      }
    }
  }

  /**
   * Only leading and trailing spaces are trimmed, so "AB 12" stays as stored and loses its space
   * only during validation; other field types are ignored.
   */
  fun updateField(
    fieldType: FieldType,
    input: String
  ) {
    when (fieldType) {
      FieldType.IBAN -> iban.value = input.trim()
      FieldType.BIC -> bic.value = input.trim()
      FieldType.NICKNAME -> nickname.value = input.trim()
      FieldType.FULLNAME -> fullName.value = input.trim()
      else -> {}
    }
  }

  sealed class Event : StateViewModel.UiEvent {
    object NavigateBack : Event()
    data class CloseScreen(val beneficiaryId: String?) : Event()
    data class DisplayGoldfishError(val beneficiaryName: String) : Event()
  }
}
