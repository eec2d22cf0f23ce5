/*
 * Builds an AddressModificationViewModel from three scope bindings and reads no caller parameters.
 * The companion keeps one reusable instance of this function, and each invoke constructs a new
 * view model.
 */
package app.di2

import app.address.AddressModificationViewModel
import address.fetch.AddressFetcher
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddressModificationViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are positional, so they must stay in the constructor's order: card
        // repository, then me repository, then address fetcher.
        return AddressModificationViewModel(
            scope.get<CardRepository2>(),
            scope.get<MeRepository2>(),
            scope.get<AddressFetcher>()
        )
    }

    companion object {
        val instance = AddressModificationViewModelDefinition()
    }
}
