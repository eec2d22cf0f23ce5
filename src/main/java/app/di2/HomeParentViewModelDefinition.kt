package app.di2

import app.announcementcard.AnnouncementCardStore
import app.constants.ConstantsRepository2
import app.flow3.DeepLinkHandler
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.preferences.PreferencesStore
import appupdate.InAppUpdateController
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import vz.a_2
import wz.b_2
import yz.d_2

/**
 * Builds ParentHomeViewModel and ignores the second argument. The DataStore uses the same
 * b_2.a("LorviNia") argument as HomeFactoryDefinition. Passing null there would request a
 * different DataStore. checkFeature is a FeatureRepository here. Each "as" cast throws
 * ClassCastException if the type differs.
 */
val HomeParentViewModelDefinition: Function2<d_2, a_2, ParentHomeViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    ParentHomeViewModel(
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        graphQueryRepository = viewModeldefinitionScope.a(null, GraphQueryRepository::class, null) as GraphQueryRepository,
        preferencesStore = viewModeldefinitionScope.a(null, PreferencesStore::class, null) as PreferencesStore,
        linkPayDataStore = viewModeldefinitionScope.a(null, DataStore::class, b_2.a("LorviNia")) as DataStore,
        deepLinkHandler = viewModeldefinitionScope.a(null, DeepLinkHandler::class, null) as DeepLinkHandler,
        permissionChecker = viewModeldefinitionScope.a(null, PermissionChecker::class, null) as PermissionChecker,
        kotlinLegacyBridgeRepository = viewModeldefinitionScope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
        inAppUpdateController = viewModeldefinitionScope.a(null, InAppUpdateController::class, null) as InAppUpdateController,
        checkFeature = viewModeldefinitionScope.a(null, FeatureRepository::class, null) as FeatureRepository,
        announcementCardStore = viewModeldefinitionScope.a(null, AnnouncementCardStore::class, null) as AnnouncementCardStore
    )
}
