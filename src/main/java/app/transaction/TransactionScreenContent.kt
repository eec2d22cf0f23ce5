package app.transaction

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import topup.TransactionDetailEntity

@Composable
fun TransactionFragment.TransactionScreenContent(theme: TransactionDetailEntity){
    AppTheme(service.currentTheme()) {
        app.transaction.TransactionDetailsSection(this)
    }
}
