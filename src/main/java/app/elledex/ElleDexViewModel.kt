/*
 * Turns the repository's account and family streams into one Screen step and rebuilds it each time
 * either stream emits. Two facts pick every part of the screen: whether the current user is an
 * adult, and whether the chosen member's age is exactly 17. They set the image, the title, the
 * colours, three info items and the primary button. The button's click sends Confirm or Close
 * through sendEvent. The state stays at Step.Initial until both streams have given a non-null
 * value.
 */
package app.elledex

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.ui.text3.TextFactory
import app.ui.text.UiText
import app.di2.StateViewModel

/**
 * memberIdToCheck may be null or match no membership. In that case a non-adult current user is
 * shown as the member, and for an adult viewer the member is null.
 */
class ElleDexViewModel(
    val meRepository: MeRepository2,
    private val memberIdToCheck: String?,
) : StateViewModel<ElleDexViewModel.State>() {
    /**
     * The screen shows Step.Initial until the first combined emission replaces it.
     */
    override fun createInitialState() = ElleDexViewModel.State()

    init {
        // Collection starts at construction and runs for the life of viewModelScope. Each further
        // call to initSteps launches another collector writing the same state.
        initSteps()
    }

    /** Builds the screen from the account and its family, again on each of their updates. */
    fun initSteps() {
        // Null values are dropped, so combine only fires after both the account and the family
        // streams have emitted a non-null value at least once.
        val me = meRepository.meEvents.filterNotNull()
        val family = meRepository.familyEvents.filterNotNull()

        // Each new value from either stream is paired with the latest value of the other, so the
        // whole screen is rebuilt on every update.
        combine(me, family) { currentMe, familyList ->
            // The checked family member, otherwise the current user when not an adult
            val member = familyList.memberships.find { it.member?.id == memberIdToCheck }?.member
                ?: if (!currentMe.isAdult) currentMe else null

            // Only an age of exactly 17 takes the 17 branch. Ages 16 or 20, a null member or a
            // missing profile all take the other title.
            val title = if (currentMe.isAdult) {
                if (member?.profile?.age == 17) {
                    // The parent titles carry a theme colour attribute as a text argument; the
                    // teen titles below have no argument.
                    UiText.ResourceText(
                        R.string.adult_rules_parent_17_title,
                        listOf(
                            UiText.ResourceText.TextArg.AttrColorArg(
                                R.attr.kColor_textPurple_2
                            )
                        )
                    )
                } else {
                    UiText.ResourceText(
                        R.string.adult_rules_parent_18_title,
                        listOf(
                            UiText.ResourceText.TextArg.AttrColorArg(
                                R.attr.kColor_textPurple_2
                            )
                        )
                    )
                }
            } else {
                if (member?.profile?.age == 17) {
                    UiText.ResourceText(R.string.adult_rules_teen_17_title)
                } else {
                    UiText.ResourceText(R.string.adult_rules_teen_18_title)
                }
            }

            // This is true only when the member is 18 or older, confirmedAdult is strictly false
            // and the viewer is not an adult. For example, age 19 with confirmedAdult false gives
            // true. A null confirmedAdult gives false, and so does a missing profile, which counts
            // as age 0.
            val isComplianceRequired =
                (member?.profile?.age ?: 0) >= 18
                        && member?.confirmedAdult == false
                        && currentMe.isAdult.not()

            updateState {
                // A new State is built each time rather than copied, so every field of the
                // previous Screen is dropped. The image is the first drawable for an adult viewer
                // or a member aged 17, and the second otherwise.
                State(
                    step = State.Step.Screen(
                        image = if (currentMe.isAdult || member?.profile?.age == 17) {
                            R.drawable.img_superhero_girl
                        } else {
                            R.drawable.img_forbidden
                        },
                        title = title,
                        titleColor = if (currentMe.isAdult) {
                            R.attr.kColor_textPrimary
                        } else {
                            R.attr.kColor_textPrimaryOnColor_1
                        },
                        stepsItems = if (currentMe.isAdult) {
                            // The adult list runs lock, chrono, card. The non-adult list below
                            // runs card, chrono, lock, and its first text is plain text, not a
                            // resource.
                            listOf(
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_lock,
                                    iconTintRes = R.attr.kColor_iconPurple_2,
                                    textColorRes = R.attr.kColor_textPrimary,
                                    text = UiText.ResourceText(R.string.adult_rules_parent_feature_1)
                                ),
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_chrono,
                                    iconTintRes = R.attr.kColor_iconPurple_2,
                                    textColorRes = R.attr.kColor_textPrimary,
                                    text = UiText.ResourceText(R.string.adult_rules_parent_feature_2)
                                ),
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_card,
                                    iconTintRes = R.attr.kColor_iconPurple_2,
                                    textColorRes = R.attr.kColor_textPrimary,
                                    text = UiText.ResourceText(R.string.adult_rules_parent_feature_3)
                                ),
                            )
                        } else {
                            listOf(
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_card,
                                    iconTintRes = R.attr.kColor_textPurpleLighter_1,
                                    textColorRes = R.attr.kColor_textPrimaryOnColor_1,
                                    text = TextFactory.plainText("Commande ta carte")
                                ),
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_chrono,
                                    iconTintRes = R.attr.kColor_textPurpleLighter_1,
                                    textColorRes = R.attr.kColor_textPrimaryOnColor_1,
                                    text = UiText.ResourceText(R.string.adult_rules_teen_feature_3)
                                ),
                                InfoItem(
                                    iconRes = R.drawable.ic_steps_lock,
                                    iconTintRes = R.attr.kColor_textPurpleLighter_1,
                                    textColorRes = R.attr.kColor_textPrimaryOnColor_1,
                                    text = UiText.ResourceText(R.string.adult_rules_teen_feature_2)
                                ),
                            )
                        },
                        primaryButtonTitle = if (currentMe.confirmedAdult == false && (currentMe.profile?.age
                                ?: 0) >= 18 && !currentMe.isAdult
                        ) {
                            // This title is tested on currentMe's own age and confirmation, while
                            // the click action tests the chosen member. The two agree when the
                            // member falls back to currentMe.
                            UiText.ResourceText(R.string.adult_rules_cta_kyc)
                        } else {
                            UiText.ResourceText(R.string.adult_rules_cta_understood)
                        },
                        onPrimaryButtonClick = if (isComplianceRequired) {
                            { sendEvent(Event.Confirm) }
                        } else {
                            { sendEvent(Event.Close) }
                        }
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The primary button lambda sends Close or Confirm through sendEvent for the screen to handle.
     */
    sealed class Event : StateViewModel.UiEvent {
        object Retry : Event()
        object Close : Event()
        object Confirm : Event()
    }

    data class State(
        val step: Step = Step.Initial,
    ) {
        sealed class Step {
            object Initial : Step()
            /**
             * The primary button is visible by default. The secondary button is hidden, with a
             * null title and handler, unless a caller sets them.
             */
            data class Screen(
                val image: Int,
                val title: UiText,
                val titleColor: Int,
                val stepsItems: List<SimpleStepItem>,
                val isPrimaryButtonVisible: Boolean = true,
                val primaryButtonTitle: UiText?,
                val onPrimaryButtonClick: (() -> Unit)?,
                val isSecondaryButtonVisible: Boolean = false,
                val secondaryButtonTitle: UiText? = null,
                val onSecondaryButtonClick: (() -> Unit)? = null,
            ) : Step()
        }
    }
}
