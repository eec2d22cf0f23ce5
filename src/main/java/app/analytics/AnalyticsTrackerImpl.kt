/*
 * Sends the signed-in member's id and a set of profile properties to Amplitude, Firebase
 * Analytics, Crashlytics and Braze, and sends each logged event to Amplitude, Firebase and Braze.
 * Construction starts a background collection that rebuilds the property set whenever the member,
 * family, stored preferences or theme flow emits, then pushes it to every service. setUserProperty
 * only writes to the DataStore, whose observed preferences feed that same collection. logEvent2
 * runs on the caller's thread, and setup configures the Amplitude instance.
 */
package app.analytics

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.datastore.preferences.core.Preferences
import app.theme2.AppTheme
import app.config.AppConfig
import app.extensions2.canManageFamily
import app.extensions2.lastIdSegment
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.preferences.PreferenceKey
import app.theme.ThemeUseCase
import com.amplitude.api.Amplitude
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AnalyticsTrackerImpl(
    private val context: Context,
    meRepository: MeRepository2,
    private val permissionsManager: PermissionChecker,
    private val dataStore: DataStore,
    private val getThemeUseCase: ThemeUseCase,
) : AnalyticsTracker {
    /**
     * Runs the property collection and DataStore writes off the main thread; the SupervisorJob
     * keeps one failed launch from cancelling the scope or the others. Nothing here cancels the
     * scope, so it lives as long as this object.
     */
    private val operationScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // combine waits until all four flows have emitted once, then reruns this block with the
        // latest value of each on any later emission; a null member skips the whole update, so
        // nothing is pushed while signed out.
        combine(
            meRepository.meEvents,
            meRepository.familyEvents,
            dataStore.observe(),
            getThemeUseCase.observeTheme(),
        ) { me: Me?, family: Family?, preferences: Preferences, theme: AppTheme ->
            if (me != null) {
                val userId = me.lastIdSegment()
                // Below API 33 no runtime notification permission exists, so notifications are
                // reported as allowed; on API 33 and later the permission is checked.
                val notificationsAllowedPlatform =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        permissionsManager.hasPermission(Manifest.permission.POST_NOTIFICATIONS)

                // The list is rebuilt on each emission, so a permission change is picked up only
                // when one of the four flows emits. Location counts as enabled only when both
                // coarse and fine are granted. For the role, the family's members are sorted by
                // createdAt and the first is compared with me: if me was created before every
                // other member, a FIRST role results. With no family or no members the right side
                // is null, so an INVITED role results unless me.id is also null.
                val userProperties =
                    listOf(
                        AnalyticsEventWrapper.NotificationsProperty(
                            isEnabled = notificationsAllowedPlatform.toString(),
                        ),
                        AnalyticsEventWrapper.ContactsProperty(
                            isEnabled = permissionsManager.hasPermission(Manifest.permission.READ_CONTACTS).toString(),
                        ),
                        AnalyticsEventWrapper.LocationProperty(
                            isEnabled =
                                (
                                    permissionsManager.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                        permissionsManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                ).toString(),
                        ),
                        AnalyticsEventWrapper.ThemeProperty(
                            value = theme.name.lowercase(),
                        ),
                        AnalyticsEventWrapper.PhotoSourceSelected(
                            value = preferences[PreferenceKey.AVATAR.pref],
                        ),
                        AnalyticsEventWrapper.CoverPhotoSelected(
                            value = preferences[PreferenceKey.COVER.pref],
                        ),
                        AnalyticsEventWrapper.MembershipRoleProperty(
                            value =
                                if (me.id ==
                                    family?.memberships?.map { it.member }
                                        ?.sortedWith(
                                            CreatedAtComparator(),
                                        )?.firstOrNull()?.id
                                ) {
                                    // canManageFamily splits each case into its PARENT or TEEN
                                    // variant.
                                    if (me.canManageFamily()) {
                                        AnalyticsEventWrapper.MembershipRoleProperty.MembershipRole.PARENT_FIRST
                                    } else {
                                        AnalyticsEventWrapper.MembershipRoleProperty.MembershipRole.TEEN_FIRST
                                    }
                                } else {
                                    if (me.canManageFamily()) {
                                        AnalyticsEventWrapper.MembershipRoleProperty.MembershipRole.PARENT_INVITED
                                    } else {
                                        AnalyticsEventWrapper.MembershipRoleProperty.MembershipRole.TEEN_INVITED
                                    }
                                },
                        ),
                        AnalyticsEventWrapper.PrivaLorProperty(
                            value =
                                preferences[
                                    PreferenceKey.ACQUISITION_CHANNEL.pref,
                                ],
                        ),
                    )

                Timber.d("Updating analytics properties")

                Amplitude.getInstance().setUserId(userId)
                // Amplitude receives the raw keys, and JSONObject.put with a null value drops that
                // key instead of storing null.
                userProperties.fold(JSONObject()) { jsonObject, event2 ->
                    jsonObject.put(event2.key, event2.value)
                    jsonObject
                }.let { Amplitude.getInstance().setUserProperties(it) }

                FirebaseCrashlytics.getInstance().setUserId(userId)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.setUserId(userId)
                // Firebase gets keys passed through analyticsKey, and a null value clears that
                // user property.
                userProperties.forEach { profileProperty ->
                    firebaseAnalytics.setUserProperty(
                        profileProperty.key.analyticsKey(),
                        profileProperty.value,
                    )
                }

                val braze = Braze.getInstance(context)
                // changeUser runs before currentUser is read so the attributes go to this member;
                // if currentUser is null no attributes are sent, and null values are sent as empty
                // strings.
                braze.changeUser(userId)
                braze.currentUser?.let { user ->
                    userProperties.forEach { property ->
                        user.setCustomUserAttribute(
                            property.key.analyticsKey(),
                            property.value ?: "",
                        )
                    }
                }
            }
        }.launchIn(operationScope)
    }

    override fun setup(
        application: Application,
        localConfig: AppConfig,
    ) {
        // Initializes Amplitude with the key from the runtime config, tracks foreground time and
        // session start and end events, and does not flush queued events when the app closes.
        with(Amplitude.getInstance()) {
            initialize(
                application,
                localConfig.runtime.amplitudeApiKey,
            )
            enableForegroundTracking(application)
            setFlushEventsOnClose(false)
            trackSessionEvents(true)
        }
    }

    override fun setUserProperty(userProperty: AnalyticsEventWrapper) {
        // The write is asynchronous, so this returns before the value is stored; a null value
        // removes the key rather than storing null.
        operationScope.launch {
            val stringValue = userProperty.value
            if (stringValue != null) {
                dataStore.putString(userProperty.key, stringValue)
            } else {
                dataStore.remove(userProperty.key)
            }
        }
    }

    override fun logEvent2(event: AnalyticsEvent?) {
        if (event == null) return
        val properties = event.properties
        val eventName = event.name
        // A null event was already dropped above. Amplitude gets the event name and property keys
        // unchanged; if building the JSONObject throws, the error is logged and the event is still
        // sent with null properties.
        Amplitude.getInstance().logEvent(
            eventName,
            try {
                JSONObject().apply {
                    properties.forEach { (key, value) ->
                        put(key, value)
                    }
                }
            } catch (exception: JSONException) {
                Timber.e(exception, "Error to set Amplitude event property")
                null
            },
        )

        // Firebase and Braze get the name and keys passed through analyticsKey; Firebase values
        // are stringified with toString, and a null value is put as a null String.
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                eventName.analyticsKey(),
                try {
                    Bundle().apply {
                        properties.forEach { (key, value) ->
                            putString(key.analyticsKey(), value?.toString())
                        }
                    }
                } catch (exception: JSONException) {
                    Timber.e(exception, "Error to set Firebase event property")
                    null
                },
            )

        // Braze gets the raw values, and its catch follows the same pattern as the others: log the
        // error and send the event with null properties.
        Braze.getInstance(context)
            .logCustomEvent(
                eventName.analyticsKey(),
                try {
                    BrazeProperties().apply {
                        properties.forEach { (key, value) ->
                            addProperty(key.analyticsKey(), value)
                        }
                    }
                } catch (exception: JSONException) {
                    Timber.e(exception, "Error to set Braze event property")
                    null
                },
            )
    }
}
