/*
 * Builds FeedbackPresenter from seven lookups in the calling scope, among them the
 * VibrationFeedbackResolver type that ContextSingleDefinition produces, and ignores the
 * parameters.
 */
package app.di2

import app.feedback.BottomSheetFeedbackResolver
import app.feedback.EmptyHolder
import app.feedback.EmptyHolderFour
import app.feedback.EmptyHolderThree
import app.feedback.EmptyHolderTwo
import app.feedback.FeedbackPresenter
import app.feedback.LegacyFeedbackUi
import app.feedback.VibrationFeedbackResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lookups go by type only, so the three dispatcher arguments come from separate bindings only
 * because EmptyHolderTwo, EmptyHolderThree and EmptyHolderFour are distinct types, and mixing them
 * up changes which binding feeds each dispatcher.
 */
val SingleAnalyticsServicesDefinition: Function2<Scope, ParametersHolder, FeedbackPresenter> = { singleScope: Scope, _: ParametersHolder ->
    FeedbackPresenter(
        notifier = singleScope.get<EmptyHolder>(),
        legacyFeedbackUi = singleScope.get<LegacyFeedbackUi>(),
        uiDispatcher = singleScope.get<EmptyHolderFour>(),
        ioDispatcher = singleScope.get<EmptyHolderTwo>(),
        bottomSheetResolver = singleScope.get<BottomSheetFeedbackResolver>(),
        vibrationResolver = singleScope.get<VibrationFeedbackResolver>(),
        defaultDispatcher = singleScope.get<EmptyHolderThree>()
    )
}
