/*
 * Draws the transaction details section for one entity inside AppTheme, using the theme the
 * fragment's settings currently report.
 */
package app.transaction

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import topup.TransactionDetailEntity
import app.transaction.TransactionDetailFragment

@Composable
fun TransactionScreenContent(transactionDetail: TransactionDetailEntity, fragment: TransactionDetailFragment) {
    AppTheme(fragment.settings.getCurrentTheme()) {
        app.transaction.TransactionDetailsSection(transactionDetail)
    }
}
