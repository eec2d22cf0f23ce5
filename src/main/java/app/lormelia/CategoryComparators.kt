package app.lormelia

import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan

/** LormeLiaViewModel's names for the category comparators: updatable categories by name, A to Z. */
typealias NameComparator = AddressViewModel<ValbeVan>

/** The locked categories by their title, A to Z. */
typealias TitleComparator = TopupReasonViewModel<ValbeVan>
