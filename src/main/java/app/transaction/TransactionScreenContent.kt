package app.transaction

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import topup.TransactionDetailEntity
import app.transaction.TransactionDetailFragment as TransactionFragment

@Composable
fun TransactionScreenContent(transactionDetail: TransactionDetailEntity, fragment: TransactionFragment) {
    AppTheme(fragment.settings.getCurrentTheme()) {
        app.transaction.TransactionDetailsSection(transactionDetail)
    }
}
