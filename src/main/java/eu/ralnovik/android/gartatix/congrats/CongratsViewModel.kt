/*
 * Builds the one screen state of a congratulations flow from the current user in meRepository,
 * choosing image, title, subtitle, button text and whether to animate by the user's category. The
 * init block reads the user once and swaps the starting Empty step for a Screen step, so the texts
 * reflect the repository as it stood at construction. For parents, the texts also depend on
 * whether the user is the primary member; a secondary parent's texts take the primary member's
 * first name as a format argument. The Screen's button callback runs the loadCongrats extension,
 * which turns the press into CongratsEvent values.
 */
package eu.ralnovik.android.gartatix.congrats

import androidx.annotation.DrawableRes
import app.di2.StateViewModel
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * meRepository is a public val so that the loadCongrats extension function, which can only reach
 * public members, can read the user and call the repository.
 */
class CongratsViewModel(
    val meRepository: MeRepository2
) : StateViewModel<CongratsViewModel.CongratsState>() {
    /**
     * Events are emitted by loadCongrats: ShareText carries the message to share, while Finish and
     * Idle are the outcomes sent after the share or a refresh.
     */
    sealed class CongratsEvent : StateViewModel.UiEvent {
        data object Idle : CongratsEvent()
        data object Finish : CongratsEvent()
        data class ShareText(val text: UiText.ResourceText) : CongratsEvent()
    }

    data class CongratsState(
        val step: Step = Step.Empty
    ) {
        /**
         * The step is Empty in the state from createInitialState and becomes Screen once the init
         * block has run.
         */
        sealed class Step {
            data object Empty : Step()
            /**
             * onButtonClick is a suspend lambda, so the screen must invoke it from a coroutine;
             * here it always runs loadCongrats.
             */
            data class Screen(
                @DrawableRes val imgRes: Int,
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val buttonUiText: UiText,
                val shouldPlayAnimation: Boolean,
                val onButtonClick: suspend () -> Unit
            ) : Step()
        }
    }

    override fun createInitialState() = CongratsState()

    /**
     * The user is read once here; a null user yields a null type, which falls through to the
     * non-adult image, the else branches of every when and no animation.
     */
    init {
        updateState {
            val me = meRepository.me
            val type = me?.type
            it.copy(
                step = CongratsState.Step.Screen(
                    imgRes = if (type ==
                        Me.UserCategory.ADULT
                    ) {
                        R.drawable.illustration_congrats_adult
                    } else {
                        R.drawable.illustration_rating_feedback
                    },
                    titleUiText = when (me?.type) {
                        Me.UserCategory.ADULT -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_title_adult)
                        }
                        Me.UserCategory.TEEN -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_title_teen)
                        }
                        Me.UserCategory.PARENT -> {
                            // Inside the PARENT branch the user cannot be null, because me?.type
                            // matched a non-null category, so me.id can be read directly.
                            if (meRepository.isPrimaryMember(me.id)) {
                                UiText.ResourceText(R.string.free_2_paying_congrats_screen_title_parent)
                            } else {
                                // A missing primaryMembership, member, profile or firstName gives
                                // orEmpty's empty string rather than null, so the format argument
                                // is never null.
                                val primaryMemberFirstName = meRepository.primaryMembership?.member?.profile?.firstName.orEmpty()
                                UiText.ResourceText(
                                    R.string.free_2_paying_congrats_screen_title_secondary_parent,
                                    listOf(
                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                            primaryMemberFirstName
                                        )
                                    )
                                )
                            }
                        }
                        else -> {
                            // Categories other than ADULT, TEEN and PARENT, and a null user, get a
                            // DynamicString instead of a string resource.
                            UiText.DynamicString("", false)
                        }
                    },
                    subtitleUiText = when (me?.type) {
                        Me.UserCategory.ADULT -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_subtitle_adult)
                        }
                        Me.UserCategory.TEEN -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_subtitle_teen)
                        }
                        Me.UserCategory.PARENT -> {
                            // The subtitle repeats the title's primary or secondary split and
                            // queries isPrimaryMember again rather than reusing the earlier
                            // answer.
                            if (meRepository.isPrimaryMember(me.id)) {
                                UiText.ResourceText(R.string.free_2_paying_congrats_screen_subtitle_parent)
                            } else {
                                val primaryMemberFirstName = meRepository.primaryMembership?.member?.profile?.firstName.orEmpty()
                                UiText.ResourceText(
                                    R.string.free_2_paying_congrats_screen_subtitle_secondary_parent,
                                    listOf(
                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                            primaryMemberFirstName
                                        )
                                    )
                                )
                            }
                        }
                        else -> {
                            UiText.DynamicString("", false)
                        }
                    },
                    buttonUiText = when (me?.type) {
                        Me.UserCategory.ADULT -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_cta_adult)
                        }
                        Me.UserCategory.TEEN -> {
                            UiText.ResourceText(R.string.free_2_paying_congrats_screen_cta_teen)
                        }
                        Me.UserCategory.PARENT -> {
                            // The button text repeats the same split, so all three texts for a
                            // parent agree as long as the repository answers the same way each
                            // time.
                            if (meRepository.isPrimaryMember(me.id)) {
                                UiText.ResourceText(R.string.free_2_paying_congrats_screen_cta_parent)
                            } else {
                                val primaryMemberFirstName = meRepository.primaryMembership?.member?.profile?.firstName.orEmpty()
                                UiText.ResourceText(
                                    R.string.free_2_paying_congrats_screen_cta_secondary_parent,
                                    listOf(
                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                            primaryMemberFirstName
                                        )
                                    )
                                )
                            }
                        }
                        else -> {
                            UiText.DynamicString("", false)
                        }
                    },
                    shouldPlayAnimation = me?.type == Me.UserCategory.ADULT,
                    onButtonClick = {
                        loadCongrats()
                    }
                )
            )
        }
    }
}
