package eu.ralnovik.android.notificationcenter

class MatchNotificationId(val id: String) :
    (NotificationCenterViewModel.NotificationItem) -> Boolean {

    /**
     * Matches on exact id equality, case-sensitive.
     */
    override fun invoke(it: NotificationCenterViewModel.NotificationItem): Boolean {
        return it.id == id
    }

}
