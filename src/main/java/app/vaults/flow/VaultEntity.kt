/*
 * Row model implementing SelectionDialog.VaultItem. toVaultEntity builds it for real vaults, and
 * VaultListViewModel builds it directly for the leading create-vault row with empty and zero
 * values.
 */
package app.vaults.flow

import eu.ralnovik.android.data.models.Emoji
import eu.ralnovik.android.data.models.Money
import app.vaults.selection.SelectionDialog

data class VaultEntity(
  override val id: String,
  override val viewType: SelectionDialog.ViewType,
  override val name: String,
  override val goal: Money,
  override val emoji: Emoji?,
  override val balance: Money,
  override val color: String,
  override val hasRecurringSaving: Boolean,

  override val isRoundUpSaving: Boolean,
  override val progress: Int,
) : SelectionDialog.VaultItem
