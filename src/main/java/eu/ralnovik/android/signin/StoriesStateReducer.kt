/*
 * Sets the effect to Stories with four fixed entries, each pairing a drawable with a title string
 * resource. The entries keep their declared order. All other state fields are kept, and the
 * viewModel passed in is never read.
 */
package eu.ralnovik.android.signin

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStoryImg
import eu.ralnovik.android.signin.SignInViewModel.Effect
import kotlin.collections.ArrayList

class StoriesStateReducer(private val viewModel: SignInViewModel) :
    (SignInViewModel.SignInState) -> SignInViewModel.SignInState {

    override fun invoke(
        prevState: SignInViewModel.SignInState
    ): SignInViewModel.SignInState {

        // A new list is built on every invoke, so no two states share the same ArrayList.
        val storiesImgs = ArrayList<KStoryImg.Story>().apply {
            val hashtags = listOf(
                KStoryImg.Story(
                    R.drawable.ic_hashtag_temoignage_rencontre,
                    R.string.signin_story_title_1
                ),
                KStoryImg.Story(
                    R.drawable.ic_hashtag_temoignage_saint_valentin,
                    R.string.signin_story_title_2
                ),
                KStoryImg.Story(R.drawable.ic_hashtag_temoignage_lui, R.string.signin_story_title_3),
                KStoryImg.Story(R.drawable.ic_hashtag_temoignage_elle, R.string.signin_story_title_4),
            )
            addAll(hashtags)
        }
        return prevState.copy(effect = Effect.Stories(storiesImgs))
    }
}
