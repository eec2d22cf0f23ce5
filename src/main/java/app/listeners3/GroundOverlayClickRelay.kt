package app.listeners3

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.GroundOverlay
import wj.MapOverlayCallback
import wj.MapOverlayController
import wj.MapOverlayHandler

/**
 * Shared callback object: [target] is a [WorkInitializer] when used as an action
 * and a [MapOverlayController] when used as a ground overlay click listener.
 */
class GroundOverlayClickRelay(
    private val target: Any
) : SynchronizationGuard.CriticalSection<Any?>, GoogleMap.OnGroundOverlayClickListener {
    /**
     * Only valid when target is a WorkInitializer; every stored entry is rescheduled with 1 and
     * nothing is returned.
     */
    override fun execute(): Any? {
        val task = target as WorkInitializer
        for (entry in task.store.loadActiveContexts()) {
            task.scheduler.schedule(entry, 1)
        }
        return null
    }

    override fun onGroundOverlayClick(item: GroundOverlay) {
        // Only valid when target is a MapOverlayController.
        val controller = target as MapOverlayController
        var callback: ((GroundOverlay) -> Unit)? = null
        for (node in controller.overlayItems) {
            // Handler nodes hold no overlay here, so they never match a clicked one
            if (node is MapOverlayHandler && null == item) {
                return
            }
            // The last callback node before the end of the list wins
            if (node is MapOverlayCallback) {
                callback = node.callback.value
            }
        }
        // Dispatch overlay click manually
        callback?.invoke(item)
    }
}
