/*
 * Holds, as one immutable value, everything that describes a transaction's details: the amount and
 * its styling, the status and its message, cashback, round-up saving, chat messages with quick
 * answers, and an optional help callback. As a data class, it gets equals, hashCode, copy and
 * componentN over all properties.
 */
package topup

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.transaction.Chat
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Transaction
import java.util.Date

data class TransactionDetailEntity(
    val amount: Double,
    @AttrRes val amountColor: Int,
    val isAmountCrossed: Boolean,
    @StringRes val title: Int?,
    val titleValue: String,
    val childName: String?,
    val isParent: Boolean,
    val hasSingleParent: Boolean?,
    val date: Date?,
    val address: String,
    val cardUsed: String,
    val shouldShowChat: Boolean,
    @StringRes val cardType: Int,
    @DrawableRes val xPayIcon: Int?,
    val status: Transaction.Status?,
    @DrawableRes val statusIcon: Int?,
    val hasStatus: Boolean,
    val showStatusMsg: Boolean,
    val statusMsg: UiText?,
    val statusRedirectUrl: String?,
    val statusRedirectUrlLabel: String?,
    val image: String?,
    val hasCashback: Boolean,
    val cashback: Double,
    val isCashbackValidated: Boolean,
    @DrawableRes val cashbackIcon: Int,
    val isCashBackCancel: Boolean,
    val comments: List<Chat.Message2>,
    val quickAnswers: List<String>,
    val hideIcebreakers: Boolean,
    val isInvoice: Boolean,
    val needHelpCallback: (() -> Unit)?,
    val hasRoundUp: Boolean,
    val roundUpSaving: Money?,
    val roundUpVault: String?,
)
