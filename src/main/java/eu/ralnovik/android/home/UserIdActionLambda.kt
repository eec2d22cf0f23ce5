/*
 * Sends the user's id as a UserId event; when the id is null, nothing is sent.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.Me

internal class UserIdActionLambda(
    private val user: Me,
    private val viewModel: HomeViewModel2
) : () -> Unit {
    override fun invoke() {
        user.id?.let { viewModel.send(HomeViewModel2.HomeEvent.UserId(it)) }
    }
}
