/*
 * Callback that finishes the activity hosting the given fragment.
 */
package eu.ralnovik.android.recurring

internal class FinishActivityLambda(
    val owner: BaseScreenFragment
): () -> Unit {

    override fun invoke() {
        owner.requireActivity().finish()
    }
}
