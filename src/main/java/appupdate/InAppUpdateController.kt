package appupdate

/**
 * Interface implemented by all classes that manage Google In-App Updates
 */
interface InAppUpdateController {
    /**
     * Determines if there's an immediate in-app update available.
     */
    suspend fun fetchImmediateUpdateInfo(): rg.a_2?

    /**
     * Starts an Immediate In-App Update flow using the provided launcher and update info.
     */
    fun startImmediateUpdate(appUpdateInfo: rg.a_2, launcher: e.c_2<e.k_2>)

    /**
     * Requests the update information and returns it if a Flexible In-App Update
     * should be offered, otherwise null.
     */
    suspend fun fetchFlexibleUpdateInfo(): rg.a_2?

    /**
     * Registers the listener for install state updates.
     */
    fun registerInstallListener()

    /**
     * Unregistering the installation listener
     * @see registerInstallListener
     */
    fun unregisterInstallListener()

    /**
     * Starts a Flexible In-App Update flow using the provided launcher and update info.
     */
    fun startFlexibleUpdate(appUpdateInfo: rg.a_2, launcher: e.c_2<e.k_2>)

    /**
     * Checks the update status and sends events to the [feedbackManager] if necessary
     */
    fun checkUpdateStatus()
}
