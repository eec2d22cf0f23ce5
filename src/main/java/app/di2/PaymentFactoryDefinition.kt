package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import app.feedback.FeedbackEventBus
import app.profile.ui.ProfileViewModel
import config.local.LocalConfigHolder
import eu.ralnovik.android.data.repositories.me.MeRepository2
import profile.ProfileRepository
import vz.a_2
import yz.d_2

/**
 * The name says payment, but this builds a ProfileViewModel. All six dependencies come from scope
 * and params is never read, so callers need not pass arguments.
 */
object PaymentFactoryDefinition : Function2<d_2, a_2, ProfileViewModel> {
    override fun invoke(scope: d_2, params: a_2): ProfileViewModel {
        // contactsRepository is typed as ContactsRepositoryFacade, and the cast requires exactly
        // that type.
        return ProfileViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            feedbackEventBus = scope.a(null, FeedbackEventBus::class, null) as FeedbackEventBus,
            profileRepository = scope.a(null, ProfileRepository::class, null) as ProfileRepository,
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker,
            localConfigHolder = scope.a(null, LocalConfigHolder::class, null) as LocalConfigHolder,
            contactsRepository = scope.a(null, ContactsRepositoryFacade::class, null) as ContactsRepositoryFacade
        )
    }
}
