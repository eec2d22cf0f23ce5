/*
 * Turns the signed-in user's profile into an IntroState pushed to the view model, building the
 * link from the configured base and the username.
 */
package eu.ralnovik.android.lorvinia.intro

import app.config.AppConfig
import eu.ralnovik.android.data.models.Me
import links.buildKardLink

/**
 * Builds the intro state from the signed-in user's profile.
 */
class ProfileStateCollector(
    private val viewModel: LorviNiaIntroViewModel,
    private val profileSource: AppConfig
) {

    suspend fun collect(me: Me?) {
        // A null user leaves the existing state unchanged.
        if (me == null) return
        viewModel.updateState {
            // This is null when the profile or avatar is missing, and then the fragment shows its
            // placeholder.
            val avatarUrl = me.profile?.avatar?.url
            val link = buildKardLink(profileSource.runtime.moneyLink, me.profile?.username)
            LorviNiaIntroViewModel.IntroState(
                avatarUrl = avatarUrl,
                lorviNia = link,
                onShareClick = {
                    viewModel.navigate(LorviNiaIntroViewModel.IntroEvent.FinishedEvent)
                },
                onScanClick = {
                    viewModel.navigate(LorviNiaIntroViewModel.IntroEvent.SkippedEvent)
                }
            )
        }
    }

}
