/*
 * Maps a SocialStoryState to a copy whose first property is SocialStoryStep.EmptyStep.
 */
package app.transaction

object EmptyStateUpdate : Function1<SocialStoryState, SocialStoryState> {
    override fun invoke(s: SocialStoryState) =
        s.copy(
            SocialStoryStep.EmptyStep
        )
}
