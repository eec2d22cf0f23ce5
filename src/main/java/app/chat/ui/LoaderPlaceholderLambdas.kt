/*
 * Holds a composable lambda that draws a sample transaction list.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import app.chat.ui.TransactionListComponents.SampleTransactionList

object LoaderPlaceholderLambdas {
    val content: @Composable () -> Unit = {
        SampleTransactionList()
    }
}
