package app.di2

import android.content.Context
import app.cards2.ChildCardsUseCase
import developermode.DeveloperModeViewModel
import app.preferences.PreferencesStore
import app.vault.SessionManager2
import domain.cards.CardFetchUseCase
import vz.a_2
import yz.d_2

/**
 * The name says payment, but this builds a DeveloperModeViewModel. The application argument is
 * filled with whatever is returned for Context, so it is typed as Context rather than Application.
 */
object ContextPaymentViewModelDefinition : Function2<d_2, a_2, DeveloperModeViewModel> {
    override fun invoke(scope: d_2, params: a_2): DeveloperModeViewModel {
        // All five dependencies come from scope, and params is ignored.
        return DeveloperModeViewModel(
            application = scope.a(null, Context::class, null) as Context,
            sessionManager = scope.a(null, SessionManager2::class, null) as SessionManager2,
            preferences = scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            childCardsUseCase = scope.a(null, ChildCardsUseCase::class, null) as ChildCardsUseCase,
            cardFetchUseCase = scope.a(null, CardFetchUseCase::class, null) as CardFetchUseCase,
        )
    }
}
