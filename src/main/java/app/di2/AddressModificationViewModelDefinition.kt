package app.di2

import app.address.AddressModificationViewModel
import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope

/**
 * Factory for AddressModificationViewModel. Its three positional arguments are resolved from the
 * scope. A missing binding surfaces only when this view model is first requested.
 */
class AddressModificationViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return AddressModificationViewModel(
            scope.get(qualifier = null, clazz = CardRepository2::class, parameters = null) as CardRepository2,
            scope.get(qualifier = null, clazz = MeRepository2::class, parameters = null) as MeRepository2,
            scope.get(qualifier = null, clazz = AddressFetcher::class, parameters = null) as AddressFetcher
        )
    }

    companion object {
        val instance = AddressModificationViewModelDefinition()
    }
}
