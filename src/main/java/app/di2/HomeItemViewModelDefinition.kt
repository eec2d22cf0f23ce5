package app.di2

import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.BottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds BottomSheetViewModel. bottomSheetId is the String at index 0 of params. featureRepository is a
 * FeatureRepository, as in the parent home definition.
 */
val HomeItemViewModelDefinition: Function2<Scope, ParametersHolder, BottomSheetViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    BottomSheetViewModel(
        bottomSheetId = params.elementAt<String>(0, String::class),
        featureRepository = viewModeldefinitionScope.get<FeatureRepository>(),
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
    )
}
