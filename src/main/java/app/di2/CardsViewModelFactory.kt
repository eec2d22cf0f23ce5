/*
 * Creates a CardDetailsViewModel by taking the child id from the parameters and resolving twelve
 * collaborators from the scope. Each lookup uses no qualifier and passes no extra parameters, so
 * every type needs a default unqualified definition that this scope can reach.
 */
package app.di2

import app.analytics.AnalyticsTracker
import cards.CardDetailsViewModel
import app.config.AppConfig
import app.config.RemoteConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackEventBus
import googlepay.GooglePayManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cards2.BlockChildCardUseCase
import app.cards2.CardsRepositoryHolder
import app.cards2.ChildCardsUseCase
import app.cards2.VirtualCardPanUseCase

/**
 * Factory for [CardDetailsViewModel]; the first parameter is the child id.
 */
object CardsViewModelFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Parameter 0 must be a String. A missing or mismatched value makes Koin fail here, before
        // any dependency is resolved.
        val (childId: String) = params
        val childCardsUseCase = scope.get<ChildCardsUseCase>(null, null)
        val blockChildCardUseCase = scope.get<BlockChildCardUseCase>(null, null)
        val virtualCardPanUseCase = scope.get<VirtualCardPanUseCase>(null, null)
        val cardsRepositoryHolder = scope.get<CardsRepositoryHolder>(null, null)
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val cardRepository2 = scope.get<CardRepository2>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val feedbackEventBus = scope.get<FeedbackEventBus>(null, null)
        val googlePayManager = scope.get<GooglePayManager>(null, null)
        val remoteConfig = scope.get<RemoteConfig>(null, null)
        val appConfig = scope.get<AppConfig>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        // Arguments are positional: childId goes in the twelfth slot, between appConfig and
        // constantsRepository2. Reordering the constructor's parameters therefore means reordering
        // this call too.
        return CardDetailsViewModel(childCardsUseCase, blockChildCardUseCase, virtualCardPanUseCase, cardsRepositoryHolder, meRepository2, cardRepository2, analyticsTracker, feedbackEventBus, googlePayManager, remoteConfig, appConfig, childId, constantsRepository2)
    }
}
