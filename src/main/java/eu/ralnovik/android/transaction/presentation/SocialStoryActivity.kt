/*
 * Shows a two-page social story whose pages depend on whether the signed-in user can manage a
 * family. On creation the activity inflates its binding, starts observing the view model's state,
 * then pushes a Stories step into that state. The observer reacts to that step by configuring the
 * story view with the pages, close handling and progress. Idle, the view model's starting step,
 * leaves the view untouched.
 */
package eu.ralnovik.android.transaction.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.StoryBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory
import eu.ralnovik.android.transaction.presentation.SocialStoryViewModel.Step
import app.dialogs.BaseActivity
import org.koin.android.ext.android.inject
import app.extensions2.canManageFamily
import app.transaction.CloseStoryAction
import app.transaction.FinishStoryAction

class SocialStoryActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any observer can touch it, so the observer callback can read it.
     */
    private lateinit var binding: StoryBinding
    /**
     * Koin resolves the view model on the first access to value, not when the field is created.
     */
    private val viewModelLazy = inject<SocialStoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observing with the activity as owner means updates arrive only while it is started and
        // stop when it is destroyed.
        viewModelLazy.value.stateLiveData.observe(this) { state ->
            when (val step = state.step) {
                is Step.Stories -> {
                    binding.story.run {
                        // The close button gets FinishStoryAction, while the end of progress runs
                        // CloseStoryAction, so the two ways out are handled by different actions.
                        setupCloseButton(FinishStoryAction(this@SocialStoryActivity))
                        // Set before the stories are assigned, so it is in place when the view
                        // receives the pages.
                        parentTheme = true
                        stories = step.stories
                        // Progress starts only once stories are set, as every Stories emission
                        // reaches this call.
                        startProgress(5000L, CloseStoryAction(this@SocialStoryActivity), false)
                    }
                }
                // The initial step, so the view stays unconfigured until updateState below posts
                // stories.
                Step.Idle -> Unit
            }
        }
        viewModelLazy.value.apply {
            // A null user counts as not a parent, because isParent needs both a non-null value and
            // canManageFamily.
            val me = meRepository.getMe()
            val isParent = me != null && me.canManageFamily()
            // Copies the current state and replaces only the step with the two pages built here.
            updateState {
                it.copy(
                    step = Step.Stories(
                        stories = mutableListOf(
                            KStory.Story(
                                icon = if (isParent) {
                                    // Every field of each page picks between a parent and a teen
                                    // resource using the same isParent flag, so the two variants
                                    // never mix within a page.
                                    R.drawable.kard_logo_gradient
                                } else {
                                    R.drawable.kard_logo_white
                                },
                                hint = if (isParent) {
                                    R.string.story_social_hint_parent
                                } else {
                                    R.string.story_social_hint_teen
                                },
                                image = if (isParent) {
                                    R.drawable.ic_tile_blue
                                } else {
                                    R.drawable.ic_ball_seller
                                },
                                title = if (isParent) {
                                    R.string.story_social_discover_title_parent
                                } else {
                                    R.string.story_social_discover_title_teen
                                },
                                message = if (isParent) {
                                    R.string.story_social_discover_message_parent
                                } else {
                                    R.string.story_social_discover_message_teen
                                },
                                button = R.string.common_continue,
                                backgroundColor = R.color.dark_purple_8,
                                buttonColor = R.color.secondary_purple,
                                backgroundRes = R.drawable.bg_referral_parent
                            ),
                            KStory.Story(
                                icon = if (isParent) {
                                    // The second page reuses the first page's icon and hint
                                    // choice, while its image, title and message come from the
                                    // sharing resources rather than the discover ones.
                                    R.drawable.kard_logo_gradient
                                } else {
                                    R.drawable.kard_logo_white
                                },
                                hint = if (isParent) {
                                    R.string.story_social_hint_parent
                                } else {
                                    R.string.story_social_hint_teen
                                },
                                image = if (isParent) {
                                    R.drawable.ic_shield_parent
                                } else {
                                    R.drawable.ic_shield_teen
                                },
                                title = if (isParent) {
                                    R.string.story_social_sharing_title_parent
                                } else {
                                    R.string.story_social_sharing_title_teen
                                },
                                message = if (isParent) {
                                    R.string.story_social_sharing_message_parent
                                } else {
                                    R.string.story_social_sharing_message_teen
                                },
                                button = R.string.common_continue,
                                backgroundColor = R.color.midnight_blue,
                                buttonColor = R.color.secondary_purple,
                                backgroundRes = R.drawable.bg_referral_parent
                            ),
                        ),
                        isParent = isParent
                    )
                )
            }
        }
    }

    companion object {
        const val UNSET = 0

        /**
         * Builds an explicit intent with no extras, since onCreate reads nothing from the intent.
         */
        fun createIntent(context: Context): Intent = Intent(context, SocialStoryActivity::class.java)
    }
}
