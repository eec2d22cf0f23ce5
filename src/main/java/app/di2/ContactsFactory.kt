package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.FriendsViewModel
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.payment.ContactsArgs
import app.payment.ContactsPayload
import app.referral.ReferralRepository

/**
 * Factory for [ContactsViewModel]; takes the mode and the payload as parameters.
 */
object ContactsFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Parameter 0 is the mode and parameter 1 the payload; both must be supplied in this order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val (mode: ContactsArgs) = params
        val contactsPayload = params.elementAt<ContactsPayload>(1, ContactsPayload::class)
        val contactsRepositoryFacade = scope.get<ContactsRepositoryFacade>(null, null)
        // The mode is forwarded as the only parameter when resolving FriendsViewModel, so that
        // definition must accept a ContactsArgs first.
        val friendsViewModel = scope.get<FriendsViewModel>(null) { parametersOf(mode) }
        val referralRepository = scope.get<ReferralRepository>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return ContactsViewModel(contactsRepositoryFacade, friendsViewModel, contactsPayload, referralRepository, analyticsTracker, constantsRepository2)
    }
}
