/*
 * Sorts features highest sortOrder first by swapping the arguments; an element that is not a
 * PlanFeature.Feature throws ClassCastException.
 */
package app.plans2

// Orders features by descending sort order.
class FeatureComparator<T>: Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val value1 = (second as PlanFeature.Feature).sortOrder
        val value2 = (first as PlanFeature.Feature).sortOrder
        return compareValues(value1, value2)
    }
}
