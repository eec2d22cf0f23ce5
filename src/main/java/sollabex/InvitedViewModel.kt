package sollabex

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

/**
 * The invited parent's intro (SollaBexFragment): first the welcome screen, then, once the account
 * names the teen who invited the parent, the subtitle with the teen's first name.
 */
class InvitedViewModel(private val meRepository: MeRepository2) : StateViewModel<InvitedViewModel.State>() {

    data class State(val step: Step)

    sealed class Step {
        /** A [backgroundRes] (a theme attribute) switches the screen to light text. */
        data class Screen(
            @DrawableRes val imageRes: Int,
            @StringRes val titleRes: Int,
            @StringRes val contentRes: Int,
            @StringRes val ctaRes: Int,
            @AttrRes val backgroundRes: Int? = null,
        ) : Step()

        data class ParentStep(val childName: String) : Step()
    }

    override fun createInitialState() = State(
        Step.Screen(
            R.drawable.img_kardy_grin,
            R.string.onboarding_invited_parent_welcome_title,
            R.string.onboarding_invited_parent_welcome_content,
            R.string.onboarding_invited_parent_welcome_cta,
        )
    )

    init {
        updateState { createInitialState() }
        // Collected on the main dispatcher, after the screen has shown the welcome step.
        launch {
            meRepository.meEvents.collect { me ->
                // The teen, read off the emitted user as getFirstSortedMembership does (the family cache is written later).
                val teen = me?.family?.memberships?.filter { it.type != Me.UserCategory.PARENT }?.sortedBy { it.member?.id }?.firstOrNull()
                teen?.member?.profile?.firstName?.let { name ->
                    updateState { State(Step.ParentStep(name)) }
                }
            }
        }
    }
}
