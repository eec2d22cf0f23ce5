package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.analytics.categories.CategoriesViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackEventBus
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import app.transactions2.TransactionsByCategoryLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * CategoriesViewModel definition
 */
internal val CategoryAnalyticsViewModelDefinition: Scope.(ParametersHolder) -> CategoriesViewModel = { params ->
    val name = params.getOrNull<String>()
    CategoriesViewModel(
        get<TransactionsByCategoryLoader>(),
        get<ThemeViewModel>(),
        get<MeRepository2>(),
        get<AnalyticsTracker>(),
        get<FeedbackEventBus>(),
        get<ConstantsRepository2>(),
        get<ThemeUseCase>(),
        name,
    )
}
