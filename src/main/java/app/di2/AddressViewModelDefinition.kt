package app.di2

import app.address.AddressViewModel
import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope

/**
 * Factory for AddressViewModel. The caller must pass a Boolean at index 0. A null or missing value
 * fails the cast, because the result is a non-null Boolean.
 */
class AddressViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return AddressViewModel(
            parameters.elementAt(0, Boolean::class) as Boolean,
            scope.get(qualifier = null, clazz = CardRepository2::class, parameters = null) as CardRepository2,
            scope.get(qualifier = null, clazz = AddressFetcher::class, parameters = null) as AddressFetcher
        )
    }

    companion object {
        val instance = AddressViewModelDefinition()
    }
}
