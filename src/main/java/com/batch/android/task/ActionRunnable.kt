/*
 * Runs deferred work chosen by kind: kind 0 hands a payload to HomeParentStates, and any other
 * kind focuses the ATM map's bottom sheet on a marker.
 */
package com.batch.android.task

import android.content.Context
import com.batch.android.payload.Payload
import com.google.android.gms.maps.model.Marker
import eu.ralnovik.android.atm.AtmMapActivity

class ActionRunnable(
    val context: Context,
    val payload: Any,
    val kind: Int,
) : Runnable {

override fun run() {
        when (kind) {
            0 -> HomeParentStates.handle(context, payload as Payload)
            else -> {
                val owner = context as AtmMapActivity
                val marker = payload as Marker
                
                // The sheet is expanded even if no matching marker is found below.
                owner.setBottomSheetExpanded(true)
                // position of the first marker that carries the same tag
                val markerIndex = owner.markers.indexOf(owner.markers.firstOrNull { it?.tag == marker.tag })
                // A negative index leaves the pager on its current page.
                if (markerIndex >= 0) {
                    owner.binding.viewPager.setCurrentItem(markerIndex)
                }
            }
        }
    }
}
