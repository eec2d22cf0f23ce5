package app.lormelia

import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan

/** Orders the categories that can change by their name, A to Z. */
class NameComparator : Comparator<ValbeVan> {
    override fun compare(a: ValbeVan, b: ValbeVan) = a.title.compareTo(b.title, ignoreCase = true)
}

/** Orders the locked categories by their title, A to Z. */
class TitleComparator : Comparator<ValbeVan> {
    override fun compare(a: ValbeVan, b: ValbeVan) = a.title.compareTo(b.title, ignoreCase = true)
}
