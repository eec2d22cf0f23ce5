/*
 * Exposes a bank-account step for the UI. It starts idle, listens to the repository's profile
 * events and replaces the whole state with a new step each time the IBAN differs from the previous
 * event.
 */
package app.cardinfo

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

class BankAccountViewModel(
  private val meRepository: MeRepository2
) : StateViewModel<BankAccountViewModel.State>() {
  private val state = State()
  override fun createInitialState(): State = state

  init {
    viewModelScope.launch {
      // Events with an unchanged IBAN are dropped, including repeated nulls, so the state is
      // rebuilt only on change.
      meRepository.meEvents.distinctUntilChangedBy { it?.bankAccount?.iban }
        .collect { me ->
          updateState {
            val newValue = State(Step.BankAccountStep(me?.bankAccount == null))
            newValue
          }
        }
    }
  }

  data class State(val step: Step = Step.IdleStep)

  sealed class Step {

    object IdleStep : Step()

    class BankAccountStep(
      val hasBankAccount: Boolean
    ) : Step()
  }
}
