/*
 * Models the rows of a contacts list as a closed set of row types. Each row passes a stable item
 * id and a view type to the shared base, so an adapter can tell rows apart and pick a layout.
 * Beneficiary and contact rows take the id from a nullable id, which becomes empty when absent,
 * and header rows use their title's string form.
 */
package app.contacts.ui

import app.contacts.ui.ContactViewTypes.ContactViewType
import eu.ralnovik.android.data.models.BeneficiaryJson
import eu.ralnovik.android.data.models.ContactType
import eu.ralnovik.android.data.models.Image
import eu.ralnovik.android.data.models.Profile

/**
 * Subclasses whose id is null all end up with the same empty itemId.
 */
sealed class ContactItem constructor(
        val itemId: String,
        open val viewType: ContactViewType
) {

    /**
     * Singleton-style rows use constant ids, so at most one LorviNia or RIB row is expected per
     * list.
     */
    data class LorviNia(val onClickAction: () -> Unit) : ContactItem(
            "LorviNia",
            ContactViewType.KARD_LINK
    )

    data class BeneficiaryItem(
            val bankLogo: Image? = null,
            val bankName: String? = null,
            val surname: String? = null,
            val fullName: String? = null,
            val iban: String? = null,
            val id: String? = null,
            val onClickAction: ((BeneficiaryItem) -> Unit)? = null,
            val onLongClickAction: ((BeneficiaryItem) -> Unit)? = null
    ) : ContactItem(id.orEmpty(), ContactViewType.EXTERNAL_TRANSFERT) {

        object BeneficiaryItemFactory {
            /**
             * Copies a BeneficiaryJson field by field and leaves both click callbacks null. A
             * surname made only of spaces, such as "  ", becomes null, so the view holder falls
             * back to fullName.
             */
            fun fromBeneficiary(beneficiaryJson: BeneficiaryJson) = BeneficiaryItem(
                    bankLogo = beneficiaryJson.bankLogo,
                    bankName = beneficiaryJson.bankName,
                    surname = beneficiaryJson.surname?.takeIf { it.trim().length > 0 },
                    fullName = beneficiaryJson.fullName,
                    iban = beneficiaryJson.iban,
                    id = beneficiaryJson.id
            )
        }
    }

    /**
     * viewType defaults to INVITE_CONTACT and is overridden, so the value a caller chooses is also
     * the one passed to the base constructor.
     */
    data class ContactModelItem(
            val typename: Profile.Typename? = null,
            val id: String? = null,
            val avatar: String? = null,
            val name: String? = null,
            val phone: String? = null,
            val status: ContactType = ContactType.NIL,
            val userId: String? = null,
            val email: String? = null,
            val userName: String? = null,
            override val viewType: ContactViewType = ContactViewType.INVITE_CONTACT,
            val onClickAction: ((ContactModelItem) -> Unit)? = null,
            val referrerAmount: String? = null
    ) : ContactItem(id.orEmpty(), viewType)

    /**
     * As a data class, equality includes the callback, so two RIB rows are equal only when they
     * hold the same function instance.
     */
    data class RIB(val onClickAction: () -> Unit) : ContactItem(
            "RIB",
            ContactViewType.RIB
    )

    /**
     * itemId is title.toString(), so a null title gives "null", and two headers with the same
     * title share an id.
     */
    data class HeaderItem(
            val title: Int? = null,
            val itemCount: Int = 0,
            val maxReferralAmount: String? = null
    ) : ContactItem(title.toString(), ContactViewType.HEADER)
}
