/*
 * Maps a domain Vault to a VaultEntity row, defaulting null fields to empty strings or Money().
 */
package app.vaults.flow

import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Vault
import app.vaults.selection.SelectionDialog
import kotlin.math.roundToInt

/**
 * Example: balance 50 and goal 200 give progress 25; balance 0 with goal 0 gives NaN, reported as
 * 0.
 */
fun Vault.toVaultEntity(isRoundUpEnabled: Boolean): VaultEntity =
  VaultEntity(
    id = id ?: "",
    viewType = SelectionDialog.ViewType.ITEM_VAULT,
    name = name ?: "",
    goal = goal ?: Money(),
    emoji = emoji,
    balance = balance ?: Money(),
    color = color ?: "",
    hasRecurringSaving = recurringSaving != null,
    isRoundUpSaving = isRoundUpSaving == true && isRoundUpEnabled,
    // Percentage of the goal reached; a missing goal counts as 1
    progress = (100 * (balance?.value ?: 0.0) / (goal?.value ?: 1.0)).let { if (it.isNaN()) 0 else it.roundToInt() }
  )
