/*
 * Handles the outcome of a location settings check: when the user can fix the settings, it starts
 * the system resolution dialog from the given activity, and otherwise it does nothing.
 */
package app.location

import android.app.Activity
import android.content.IntentSender
import logging.Logger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationResolutionListener(val activity: Activity) : OnCompleteListener<LocationSettingsResponse> {
    /**
     * Code passed with the resolution request, so the activity's result for that dialog comes back
     * under it.
     */
    val requestCode = 30

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            task.getResult(ApiException::class.java)
        } catch (ex: ApiException) {
            // Only RESOLUTION_REQUIRED is acted on; other failure codes are dropped without
            // logging.
            when (ex.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    val resolvable: ResolvableApiException = ResolvableApiException(ex.status)
                    resolvable.startResolutionForResult(activity, requestCode)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Logger.d("LocalisationManager e= ${sendEx.message}")
                }
            }
        }

    }
}
