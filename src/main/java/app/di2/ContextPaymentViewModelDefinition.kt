/*
 * Builds a DeveloperModeViewModel from five dependencies resolved from the Koin scope; caller
 * parameters are ignored.
 */
package app.di2

import android.content.Context
import app.cards2.ChildCardsUseCase
import developermode.DeveloperModeViewModel
import app.preferences.PreferencesStore
import app.vault.SessionManager2
import domain.cards.CardFetchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextPaymentViewModelDefinition : Function2<Scope, ParametersHolder, DeveloperModeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeveloperModeViewModel {
        // The view model receives the scope's Context under the name application, so a Context
        // definition must be reachable from this scope.
        return DeveloperModeViewModel(
            application = scope.get<Context>(),
            sessionManager = scope.get<SessionManager2>(),
            preferences = scope.get<PreferencesStore>(),
            childCardsUseCase = scope.get<ChildCardsUseCase>(),
            cardFetchUseCase = scope.get<CardFetchUseCase>(),
        )
    }
}
