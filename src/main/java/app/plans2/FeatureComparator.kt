package app.plans2

// Orders features by descending sort order.
class FeatureComparator<T>: Comparator<T> {
    /**
     * Arguments are swapped before comparing, which gives descending sortOrder; any element that
     * is not a PlanFeature.Feature throws ClassCastException.
     */
    override fun compare(p0: T, p1: T): Int {
        val value1 = (p1 as PlanFeature.Feature).sortOrder
        val value2 = (p0 as PlanFeature.Feature).sortOrder
        return compareValues(value1, value2)
    }
}
