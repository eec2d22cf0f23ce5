/*
 * Immutable state for the vault details header: display strings, a drawable icon, a completion
 * percent, and callbacks that the header invokes for its seven user actions.
 */
package app.vault.ui

import androidx.annotation.DrawableRes

data class VaultDetailsHeaderUiModel(
    val vaultBg: String,
    val vaultName: String,
    val vaultAmount: String,
    val vaultGoal: String,
    @DrawableRes val vaultIcon: Int,
    val completionPercent: Int,
    val onAddAction: () -> Unit,
    val onWithdrawAction: () -> Unit,
    val onBackAction: () -> Unit,
    val onMoreAction: () -> Unit,
    val onEmojiAction: () -> Unit,
    val onColorAction: () -> Unit,
    val onEditTitleAction: () -> Unit
)
