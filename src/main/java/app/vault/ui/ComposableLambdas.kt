/*
 * Holds ready-made composable lambdas as singleton values, so callers reuse the same instances
 * rather than building new ones. The details body stacks a 12dp gap above a transaction list
 * padded 16dp on each side. Each of the two lazy-list item bodies emits a 16dp gap.
 */
package app.vault.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ui.TransactionListComponents

object ComposableLambdas {
    val detailsContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            TransactionListComponents.SampleTransactionList(
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }

    /**
     * The LazyItemScope receiver lets this lambda fill an item slot of a lazy list.
     */
    val spacerItemOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val spacerItemTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
