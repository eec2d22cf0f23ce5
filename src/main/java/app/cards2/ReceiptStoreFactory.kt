/*
 * Creates a ReceiptStore backed by the scope's unqualified MeRepository2, ignoring any definition
 * parameters the caller passes; the lookup repeats on each call.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiptStoreFactory : Function2<Scope, ParametersHolder, ReceiptStore> {

    override fun invoke(scope: Scope, params: ParametersHolder): ReceiptStore {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        return ReceiptStore(repository)
    }
}
