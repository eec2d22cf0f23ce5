/*
 * Builds a KycViewModel from the scope's KycRepository, MeRepository2 and PreferencesStore,
 * ignoring parameters.
 */
package app.di2

import app.preferences.PreferencesStore
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.KycRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import kyc.KycViewModel
import org.koin.core.parameter.ParametersHolder

object KycViewModelDefinition : Function2<Scope, ParametersHolder, KycViewModel> {

    /**
     * Arguments are positional, so this order must match the KycViewModel constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = KycViewModel(
        scope.get<KycRepository>(),
        scope.get<MeRepository2>(),
        scope.get<PreferencesStore>(),
    )
}
