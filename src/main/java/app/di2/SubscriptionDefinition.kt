/*
 * Koin definition building a ReceiptStore from MeRepository2, SubscriptionRepository2 and
 * TransactionRepository resolved in the calling scope; parameters are ignored.
 */
package app.di2

import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get fails if its type has no definition in scope.
 */
internal val SubscriptionDefinition: Scope.(ParametersHolder) -> ReceiptStore = {
    ReceiptStore(
        get<MeRepository2>(),
        get<SubscriptionRepository2>(),
        get<TransactionRepository>(),
    )
}
