/*
 * Holds the current story step, starting at EmptyStep; toString prints only that step.
 */
package app.transaction

data class SocialStoryState(val step: SocialStoryStep = SocialStoryStep.EmptyStep) {

    override fun toString(): String {
        return "State(step=$step)"
    }
}
