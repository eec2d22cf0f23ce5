package appupdate

class InstallStateListener(
    private val owner: InAppUpdateManager,
) : vg.a_2 {
    /**
     * Passes the installation state's value to the owner's dialog on each state change.
     */
    override fun a(state: tg.a_2) {
        owner.showDownloadedUpdateDialog(state.c())
    }
}
