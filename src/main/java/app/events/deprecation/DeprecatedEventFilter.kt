/*
 * Loads per-event restriction settings for the current app and drops app events whose names are
 * marked deprecated. loadDeprecatedEvents parses the restrictive-data JSON from fetched app
 * settings. It puts fully deprecated event names into deprecatedEventNames and the other events,
 * with their deprecated parameter lists, into deprecatedEvents. filterDeprecatedEvents then
 * removes matching events from a caller's list in place, but only while enabled is true. Both
 * methods return at once when CrashGuard reports the object as crashing.
 */
package app.events.deprecation

import androidx.annotation.RestrictTo
import appevents.AppEvent
import com.facebook.FacebookSdk
import core.AppSettings
import core.AppSettingsFetcher
import core.JsonArrayConverter
import org.json.JSONArray
import org.json.JSONObject
import safety.CrashGuard

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    /**
     * filterDeprecatedEvents leaves every list untouched while this stays false;
     * loadDeprecatedEvents does not change it.
     */
    @JvmField
    var enabled = false
    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEvent>()
    @JvmField
    val deprecatedEventNames: MutableSet<String> = HashSet()

    class DeprecatedEvent(
        val eventName: String,
        var deprecateParams: List<String>
    )

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            val applicationId = FacebookSdk.getApplicationId()
            val appSettings: AppSettings? =
                AppSettingsFetcher.querySettings(applicationId, false)
            if (appSettings != null) {
                val restrictiveParamJson = appSettings.restrictiveDataSetting
                if (!restrictiveParamJson.isNullOrEmpty()) {
                    val restrictiveParams = JSONObject(restrictiveParamJson)
                    // Only deprecatedEvents is reset here; deprecatedEventNames is never cleared,
                    // so names added by earlier loads stay in the set.
                    deprecatedEvents.clear()
                    val keys = restrictiveParams.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val restricedObject: JSONObject = restrictiveParams.getJSONObject(key)
                        if (restricedObject != null) {
                            // A key whose object has is_deprecated_event true, e.g. {"ev":
                            // {"is_deprecated_event": true}}, lands only in deprecatedEventNames;
                            // any other key becomes a DeprecatedEvent, with an empty parameter
                            // list when deprecated_param is absent.
                            if (restricedObject.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(key)
                            } else {
                                val deprecatedParams: JSONArray? =
                                    restricedObject.optJSONArray("deprecated_param")
                                val deprecatedEvent = DeprecatedEvent(key, ArrayList())
                                if (deprecatedParams != null) {
                                    deprecatedEvent.deprecateParams =
                                        JsonArrayConverter.toStringList(
                                            deprecatedParams
                                        )
                                }
                                deprecatedEvents.add(deprecatedEvent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            // Ordinary exceptions, such as malformed JSON, are swallowed by the branch above; only
            // non-Exception throwables reach CrashGuard.
            CrashGuard.handleThrowable(this, t)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashGuard.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator edits the caller's list in place without a
            // ConcurrentModificationException; e.g. names [a, b, a] with {a} deprecated leave [b].
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.eventName)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, t)
        }
    }
}
