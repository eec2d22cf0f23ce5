/*
 * Creates an AddressViewModel from one Boolean supplied by the caller and two bindings taken from
 * the scope.
 */
package app.di2

import app.address.AddressViewModel
import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddressViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The Boolean must be the first parameter passed at creation. Passing no parameters makes
        // the lookup fail, and a value that is not a Boolean fails the cast.
        return AddressViewModel(
            parameters.elementAt(0, Boolean::class) as Boolean,
            scope.get<CardRepository2>(),
            scope.get<AddressFetcher>()
        )
    }

    companion object {
        val instance = AddressViewModelDefinition()
    }
}
