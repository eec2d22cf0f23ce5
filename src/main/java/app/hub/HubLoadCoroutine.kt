/*
 * Suspending step that sets the "HUB" entry to true in the view model's data store.
 */
package app.hub

class HubLoadCoroutine(
    private val hub: HubViewModel
) {
    suspend fun run() {
        hub.discoverDataStore.setHub("HUB", true)
    }
}
