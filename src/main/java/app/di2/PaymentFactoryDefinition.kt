/*
 * Builds a ProfileViewModel from six collaborators resolved from the Koin scope, covering the
 * user, profile, feedback events, analytics, contacts and a GetLorviNiaUseCase; caller parameters
 * are ignored.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import app.feedback.FeedbackEventBus
import app.profile.ui.ProfileViewModel
import lorvinia.GetLorviNiaUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentFactoryDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileViewModel {
        // Each dependency is resolved by type, so if any of the six has no definition in this
        // scope, the whole construction fails.
        return ProfileViewModel(
            meRepository = scope.get<MeRepository2>(),
            feedbackManager = scope.get<FeedbackEventBus>(),
            profileRepository = scope.get<ProfileRepository>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            getLorviNiaUseCase = scope.get<GetLorviNiaUseCase>(),
            contactsRepositoryFacade = scope.get<ContactsRepositoryFacade>()
        )
    }
}
