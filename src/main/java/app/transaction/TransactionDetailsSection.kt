/*
 * Builds the tag column from a TransactionDetailEntity. Each tag has its own gate, so the cashback
 * row and the round-up line appear independently, in that order, and both use the primary text
 * colour in body2Medium.
 */
package app.transaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.extensions2.formatMoney
import app.theme2.getColors
import app.theme2.getTypography
import eu.ralnovik.android.R
import topup.TransactionDetailEntity

/**
 * The tags under a card transaction's amount: its cashback (with the cashback status icon) and
 * the round-up saved into a vault. Nothing shows when the transaction has neither.
 */
@Composable
fun TransactionDetailsSection(transactionDetail: TransactionDetailEntity) {
    Column {
        // Only hasCashback gates this row. The cashback value goes into the string as it is,
        // without the formatMoney call the round-up uses.
        if (transactionDetail.hasCashback) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is decorative, with no content description, and is drawn 24dp square
                // with 8dp before the text.
                Image(
                    painter = painterResource(id = transactionDetail.cashbackIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp).size(24.dp)
                )
                Text(
                    stringResource(R.string.transaction_detail_cashback, transactionDetail.cashback),
                    color = getColors().text.primary,
                    style = getTypography().body2Medium
                )
            }
        }
        // This is read into a local so that the null check below can smart-cast it when it is
        // passed to formatMoney.
        val roundUpSaving = transactionDetail.roundUpSaving
        // Both the flag and a non-null saving are needed; hasRoundUp with a null saving shows
        // nothing. A null vault name becomes an empty string in the text.
        if (transactionDetail.hasRoundUp && roundUpSaving != null) {
            Text(
                stringResource(R.string.transaction_detail_round_up, roundUpSaving.formatMoney(), transactionDetail.roundUpVault.orEmpty()),
                color = getColors().text.primary,
                style = getTypography().body2Medium
            )
        }
    }
}
