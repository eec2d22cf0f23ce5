/*
 * Runs the NoPermission state's onActionClick; any other state makes the cast throw.
 */
package app.contacts2

class PermissionRequestAction(private val action: FriendsPresenter.State.EmptyState) : Function0<Unit> {
    override fun invoke() {
        (action as FriendsPresenter.State.EmptyState.NoPermission).onActionClick()
    }
}
