/*
 * Decides what the teen-app button sends: ResendLink with the configured welcome link when the
 * user's passcode is set, otherwise Retry, also when no profile exists.
 */
package app.belberen

internal class OpenTeenAppFunction(private val viewModel: TeenRewardViewModel) : () -> Unit {
    override fun invoke() {
        val hasInvitedTeen =
            viewModel.meRepository.getMe()?.passcodeSet ?: false
        val welcomeOneLink = viewModel.localConfig.general.welcomeOneLink
        viewModel.sendEvent(
            if (hasInvitedTeen) TeenRewardViewModel.Event.ResendLink(shareUrl = welcomeOneLink)
            else TeenRewardViewModel.Event.Retry
        )
    }
}
