package eu.ralnovik.android.parentrequest

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.di2.StateViewModel

/**
 * Holds one State instance for the lifetime of this view model, and hands it out as the initial
 * state.
 */
class ParentRequestViewModel (val meRepository: MeRepository2) : StateViewModel<ParentRequestViewModel.State>() {
    val state = State()

    override fun createInitialState(): State = state

    data class State(val step: Step = Step.Initial, val screenType: ScreenType = ScreenType.NONE_CARD_ORDER)

    /** Whether the request comes from the card order (EXTRA_CARD_ORDER) or stands alone. */
    enum class ScreenType { CARD_ORDER, NONE_CARD_ORDER }

    sealed class Step {
        object Initial : Step()

        /**
         * Every field except parentId is an Android resource id, not literal text.
         */
        class Form(@DrawableRes val iconId: Int, @StringRes val title: Int,
                   @StringRes val subtitle: Int, @StringRes val buttonText: Int,
                   val parentId: String) : Step()

        /** The request is sent; the teen waits for the named parent to answer. */
        class Waiting(val parentName: String) : Step()
    }
}
