/*
 * Builds the sectioned friend list for a contacts screen by filtering repository flows against one
 * shared search query. Each filtered flow combines with queryState, so a new query re-filters
 * karders, contacts and beneficiary matches. The results are joined into two list shapes, each
 * section headed by a string resource. friends picks one shape by screenType and emits only after
 * every source flow has emitted once.
 */
package app.contacts

import app.constants.ConstantsRepository2
import app.contacts.ui.ContactItem
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile
import app.extensions.stripAccents
import app.util.PriceFormatter.formatMoney
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.payment.ContactsArgs

class FriendsViewModel(
    facade: ContactsRepositoryFacade,
    screenType: ContactsArgs,
    constantsRepository: ConstantsRepository2,
) {
    val queryState = MutableStateFlow("")

    /**
     * Keeps an item whose accent-stripped name, raw userName or raw phone contains the query;
     * userName and phone matching is case-sensitive, and an item with all three fields null never
     * passes.
     */
    private fun List<ContactItem.ContactModelItem>.filterByQuery(query: String) = filter {
        val nameContainsFilter = it.name?.stripAccents()?.contains(query.stripAccents()) ?: false
        val userNameContainsFilter = it.userName?.contains(query) ?: false
        val phoneContainsFilter = it.phone?.contains(query) ?: false

        nameContainsFilter || userNameContainsFilter || phoneContainsFilter
    }.toMutableList()

    /**
     * After the query filter, ParentUser entries are dropped; the contacts flow below applies the
     * same rule.
     */
    private val karders = combine(
        queryState,
        facade.karders,
    ) { query, profiles ->
        profiles.filterByQuery(query).filter {
            it.typename != Profile.Typename.ParentUser
        }
    }

    private val contacts = combine(queryState, facade.contacts) { query, profiles ->
        profiles.filterByQuery(query).filter {
            it.typename != Profile.Typename.ParentUser
        }
    }

    @Suppress("USELESS_CAST")
    private val nameMatches = combine(
        queryState,
        facade.profiles
    ) { query, profiles ->
        profiles.filter {
            val profile = it as ContactItem.BeneficiaryItem
            // Null surname, fullName or bankName counts as no match, so a beneficiary passes only
            // if a present field contains the accent-stripped query.
            val surnameMatch = profile.surname?.stripAccents()?.contains(query.stripAccents()) == true
            val nameMatch = profile.fullName?.stripAccents()?.contains(query.stripAccents()) == true
            val bankNameMatch = profile.bankName?.stripAccents()?.contains(query.stripAccents()) == true

            (surnameMatch || nameMatch || bankNameMatch)
        }.toMutableList() as MutableList<ContactItem>
    }

    private val karderContacts = combine(karders, contacts) { karderItems, contactItems ->
        val maxReferralAmount = constantsRepository.fetchConstants(false).let { constants ->
            constants.data?.childReferral?.maxReferralAmount?.let { formatMoney(it) } ?: ""
        }
        // Only the contacts header gets the referral amount; karders come first in the joined
        // list.
        val karders = prependHeader(R.string.friends_karders, null, karderItems)
        val contacts = prependHeader(R.string.friends_contacts, maxReferralAmount, contactItems)
        karders + contacts
    }

    private val recipients = combine(karders, contacts, nameMatches) { karderItems, contactItems, recipientItems ->
        val maxReferralAmount = constantsRepository.fetchConstants(false).let { constants ->
            constants.data?.childReferral?.maxReferralAmount?.let { formatMoney(it) } ?: ""
        }
        val karders = prependHeader(R.string.friends_karders, null, karderItems)
        // Recipients sit between karders and contacts and get no amount.
        val recipients = prependHeader(R.string.friends_recipient, null, recipientItems)
        val contacts = prependHeader(R.string.friends_contacts, maxReferralAmount, contactItems)

        karders + recipients + contacts
    }

    // The contacts screen also lists the matching recipients
    val friends = combine(karderContacts, recipients) { selected, all ->
        when (screenType) {
            ContactsArgs.CONTACTS -> all
            else -> selected
        }
    }
}
