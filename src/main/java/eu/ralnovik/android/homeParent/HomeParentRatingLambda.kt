/*
 * A no-argument callback that asks the fragment's current card layout to maybe show the rating
 * prompt.
 */
package eu.ralnovik.android.homeParent

class HomeParentRatingLambda(private val parentFragment: HomeParentFragment) :
    () -> Unit {

    override fun invoke() {
        with(parentFragment) {
            cardLayout.value.maybeShowRating(requireContext())
        }
    }
}
