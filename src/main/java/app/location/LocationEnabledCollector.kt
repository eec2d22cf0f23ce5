/*
 * Stores each received flag and copies it into the tracker, null as false.
 */
package app.location

class LocationEnabledCollector(private val tracker: LocationTracker) {
    var value: Boolean? = null

    suspend fun invoke(value: Boolean?) {
        this.value = value;
        tracker.locationEnabled = value ?: false
    }
}
