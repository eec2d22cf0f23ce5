/*
 * Gathers into one immutable value the amount, texts, resource ids, flags, chat messages, quick
 * answers and an optional help callback used to show a single transaction's details.
 */
package topup

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.transaction.Chat
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.models.User
import java.util.Date

/**
 * The amountColor field is a theme attribute id that must be resolved against a theme before use,
 * unlike the drawable and string ids. Because needHelpCallback is a lambda, data-class equality
 * compares it by reference, so two instances with the same data but different lambda objects are
 * unequal.
 */
data class TopUpDetailEntity(
    val amount: Double,
    @AttrRes val amountColor: Int,
    val title: UiText?,
    val childName: String?,
    val isParent: Boolean,
    val hasSingleParent:Boolean?,
    val date: Date?,
    val address: String,

    val reason: String,
    val hasReason: Boolean,
    val hasStatus: Boolean,
    val status: Transaction.Status?,
    val shouldShowChat: Boolean,
    @DrawableRes
    val statusIcon: Int?,
    val statusMsg: UiText?,
    val isVault: Boolean,
    val image: String?,
    val user: User?,
    val vaultImage: String?,
    val vaultColor: Int,
    val isP2p: Boolean,
    val isP2pReceived: Boolean,
    @DrawableRes val p2pIcon: Int,
    val comments: List<Chat.Message2>,
    val hideIcebreakers: Boolean,
    val quickAnswers: List<String>,
    val showAskRecurringTopup: Boolean,
    @StringRes val recurringTopupLink: Int?,
    val showRecurringState: Boolean,
    val recurringRecurrence: UiText?,
    val recurringState: UiText?,
    val needHelpCallback: (() -> Unit)?,
    val recurringSavingsDescription: UiText?
)
