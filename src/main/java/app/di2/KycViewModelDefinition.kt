package app.di2

import app.preferences.PreferencesStore
import container.KoinScope
import eu.ralnovik.android.data.repositories.KycRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import kyc.KycViewModel
import parameter.ParametersHolder

/**
 * Builds a KycViewModel positionally from KycRepository, MeRepository2 and PreferencesStore; the
 * parameters are not read.
 */
object KycViewModelDefinition : Function2<KoinScope, ParametersHolder, KycViewModel> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = KycViewModel(
        scope.get(null, KycRepository::class, null) as KycRepository,
        scope.get(null, MeRepository2::class, null) as MeRepository2,
        scope.get(null, PreferencesStore::class, null) as PreferencesStore,
    )
}
