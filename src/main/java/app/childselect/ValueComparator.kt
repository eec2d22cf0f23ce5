package app.childselect

import app.banner.BannerAdapter

/**
 * Orders banner items by their type's priority; the type parameter T is not used.
 */
class ValueComparator<T> : Comparator<BannerAdapter.BannerItem> {
    override fun compare(o1: BannerAdapter.BannerItem, o2: BannerAdapter.BannerItem) =
        compareValues(o1.type.priority, o2.type.priority)
}
