package app.vaults.flow

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import app.vaults.selection.SelectionDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VaultListViewModel(
  internal val vaultRepository: VaultRepository2,
  val constantsRepository: ConstantsRepository2,
  val feedbackManager: FeedbackEventBus,
  internal val analyticsManager: AnalyticsTracker
) : StateViewModel<VaultListViewModel.State>() {

  data class State(
    val step: Step = Step.Loading,
  )

  sealed class Step {
    object Loading : Step()

    class Loaded(
      val vaults: List<SelectionDialog.VaultItem>
    ) : Step()
  }

  sealed class Event : StateViewModel.UiEvent {
    object Close : Event()
    class NavigateToVault(val vaultName: String) : Event()
  }

  private val initialState = State()

  override fun createInitialState(): State {
    return initialState
  }

  private val vaultsFlow = vaultRepository.vaultsFlow

  /**
   * A tapped row: the creation entry checks that vault creation is open (then the screen moves on to
   * it); a vault becomes the round-up vault when [roundUp] is true.
   */
  fun selectVault(vaultId: String, vaultName: String, roundUp: Boolean) {
    val row = (stateLiveData.value?.step as? Step.Loaded)?.vaults?.firstOrNull { it.id == vaultId }
    launch {
      if (row?.viewType == SelectionDialog.ViewType.ITEM_VAUlT_NEW) {
        CheckCreationAvailable(this@VaultListViewModel)()
      } else {
        roundUpUpdater(roundUp, vaultId, vaultName)
      }
    }
  }

  /** Forces a fetch; the refreshed cache emits and the list is rebuilt. */
  fun loadVaults() {
    launch { vaultRepository.fetchVaults(true) }
  }

  internal suspend fun delayedReload() {
    delay(500)
    vaultRepository.fetchVaults(true)
  }

  init {
    viewModelScope.launch {
      vaultsFlow.collect { vaults ->
        if (vaults != null) {
          viewModelScope.launch {
            // Fetches without forcing a refresh, sorts by name, then prepends the creation entry,
            // so real vaults start at index one.
            val newState = vaultRepository.fetchVaults(false).data.orEmpty().sortedBy { it.name }
              .toMutableList().let { vaults ->
                val newList: MutableList<SelectionDialog.VaultItem> = arrayListOf()
                // First entry of the list is the "create a new vault" item
                newList.add(
                  VaultEntity(
                    "Create vault",
                    SelectionDialog.ViewType.ITEM_VAUlT_NEW,
                    balance = Money(),
                    color = "",
                    emoji = null,
                    goal = Money(),
                    hasRecurringSaving = false,
                    isRoundUpSaving = false,
                    name = "",
                    progress = 0
                  )
                )
                // Every vault is mapped with round-up allowed, so its own flag alone decides
                // isRoundUpSaving.
                newList.addAll(vaults.map { vault ->
                  vault.toVaultEntity(
                    true
                  )
                })
                State(step = Step.Loaded(newList))
              }
            // Each non-null emission replaces the whole state with a fresh Loaded list.
            updateState { newState }
          }
        } else {
          // No vaults cached yet: force a refresh after a short delay
          this@VaultListViewModel.launch {
            // A null emission waits 500 ms, then forces a fetch; the refreshed cache is expected
            // to emit again and take the branch above.
            delay(500)
            vaultRepository.fetchVaults(true)
          }
        }
      }
    }
  }
}
