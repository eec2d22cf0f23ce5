package app.di2

import app.announcementcard.AnnouncementCardStore
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeParentViewModel
import app.preferences.PreferencesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of HomeParentViewModel
 */
val HomeParentViewModelDefinition2: Scope.(ParametersHolder) -> HomeParentViewModel = {
    HomeParentViewModel(
        get<MeRepository2>(),
        get<PreferencesStore>(),
        get<FlowRepository>(),
        get<FeatureRepository>(),
        get<AnnouncementCardStore>(),
    )
}
