package app.di

import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.me.MeDataSource
import eu.ralnovik.android.data.repositories.me.MeDataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.topup.TopUpRepository
import profile.ProfileRepository
import vz.a_2
import yz.d_2

/**
 * The six arguments are positional and must keep this order; each type is resolved by class with
 * no qualifier, and a missing registration fails at creation.
 */
val MeRepositoryDefinition: d_2.(a_2) -> MeRepository2 = {
    MeRepository2(
        a(null, PreferencesStore::class, null) as PreferencesStore,
        a(null, SubscriptionRepository::class, null) as SubscriptionRepository,
        a(null, TopUpRepository::class, null) as TopUpRepository,
        a(null, ProfileRepository::class, null) as ProfileRepository,
        a(null, MeDataSource::class, null) as MeDataSource,
        a(null, MeDataStore::class, null) as MeDataStore,
    )
}
