/*
 * Koin definition that builds MeRepository2 from six container dependencies passed by position:
 * the preferences store, the subscription, top-up and profile repositories, the family caches, and
 * MeRepository, so their order must match the constructor.
 */
package app.di

import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MeRepositoryDefinition: Scope.(ParametersHolder) -> MeRepository2 = {
    MeRepository2(
        get<PreferencesStore>(),
        get<SubscriptionRepository2>(),
        get<TopupRepository2>(),
        get<ProfileRepository>(),
        get<MeFamilyCaches>(),
        get<MeRepository>(),
    )
}
