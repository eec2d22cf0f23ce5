/*
 * Backs the shared transaction FAQ screen with a RalveZoViewModel for a virtual card. Creation is
 * deferred until viewModel is first read, unsynchronised, using this fragment's store and Koin
 * scope with childId then cardId as parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.transaction.faq.card.virtual

import app.transactions.faq.TransactionsFaqFragment
import app.transactions.faq.TransactionsFaqViewModel
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.resolveViewModel
import app.ralvezo.RalveZoViewModel
import org.koin.android.ext.android.getKoinScope

class TransactionsFaqCardVirtualFragment : TransactionsFaqFragment() {

    /**
     * With no arguments or no key this is an empty string; the first read is cached.
     */
    val childId by lazy { arguments?.getString("ARGS_CHILD_ID").orEmpty() }
    val cardId by lazy { arguments?.getString("ARGS_CARD_ID").orEmpty() }

    // Resolved from the DI scope, with the child and card ids as parameters
    override val viewModel: TransactionsFaqViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = {
            resolveViewModel(
                RalveZoViewModel::class,
                viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope()
            ) { parametersOf(childId, cardId) }
        }
    )
}
