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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Builds ParentHomeViewModel and ignores the second argument. The DataStore uses the same
 * named("LorviNia") argument as HomeFactoryDefinition. Passing null there would request a
 * different DataStore. checkFeature is a FeatureRepository here.
 */
val HomeParentViewModelDefinition: Function2<Scope, ParametersHolder, ParentHomeViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    ParentHomeViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        graphQueryRepository = viewModeldefinitionScope.get<GraphQueryRepository>(),
        preferencesStore = viewModeldefinitionScope.get<PreferencesStore>(),
        linkPayDataStore = viewModeldefinitionScope.get<DataStore>(named("LorviNia")),
        deepLinkHandler = viewModeldefinitionScope.get<DeepLinkHandler>(),
        permissionChecker = viewModeldefinitionScope.get<PermissionChecker>(),
        kotlinLegacyBridgeRepository = viewModeldefinitionScope.get<ConstantsRepository2>(),
        inAppUpdateController = viewModeldefinitionScope.get<InAppUpdateController>(),
        checkFeature = viewModeldefinitionScope.get<FeatureRepository>(),
        announcementCardStore = viewModeldefinitionScope.get<AnnouncementCardStore>()
    )
}
