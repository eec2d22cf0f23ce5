package app.di2

import app.feedback.BottomSheetFeedbackResolver
import app.feedback.EmptyHolder
import app.feedback.EmptyHolderFour
import app.feedback.EmptyHolderThree
import app.feedback.EmptyHolderTwo
import app.feedback.FeedbackPresenter
import app.feedback.LegacyFeedbackUi
import app.feedback.VibrationFeedbackResolver
import vz.a_2
import yz.d_2

/**
 * Builds FeedbackPresenter from seven dependencies and ignores the second argument. The three
 * dispatchers are requested by three distinct classes, EmptyHolderFour, EmptyHolderTwo and
 * EmptyHolderThree. Swapping those classes would silently mix up uiDispatcher, ioDispatcher and
 * defaultDispatcher.
 */
val SingleAnalyticsServicesDefinition: Function2<d_2, a_2, FeedbackPresenter> = { singleScope: d_2, _: a_2 ->
    FeedbackPresenter(
        notifier = singleScope.a(null, EmptyHolder::class, null) as EmptyHolder,
        legacyFeedbackUi = singleScope.a(null, LegacyFeedbackUi::class, null) as LegacyFeedbackUi,
        uiDispatcher = singleScope.a(null, EmptyHolderFour::class, null) as EmptyHolderFour,
        ioDispatcher = singleScope.a(null, EmptyHolderTwo::class, null) as EmptyHolderTwo,
        bottomSheetResolver = singleScope.a(null, BottomSheetFeedbackResolver::class, null) as BottomSheetFeedbackResolver,
        vibrationResolver = singleScope.a(null, VibrationFeedbackResolver::class, null) as VibrationFeedbackResolver,
        defaultDispatcher = singleScope.a(null, EmptyHolderThree::class, null) as EmptyHolderThree
    )
}
