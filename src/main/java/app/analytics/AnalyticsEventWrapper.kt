package app.analytics

import app.preferences.PreferenceKey

/**
 * One user property: its [key] and its [value], a null value clearing it. The properties that the
 * user sets are kept under the key of their [PreferenceKey] and pushed again from there.
 */
sealed class AnalyticsEventWrapper(val key: String, val value: String?) {
    class NotificationsProperty(isEnabled: String) : AnalyticsEventWrapper("notifications_enabled", isEnabled)
    class ContactsProperty(isEnabled: String) : AnalyticsEventWrapper("contacts_enabled", isEnabled)
    class LocationProperty(isEnabled: String) : AnalyticsEventWrapper("location_enabled", isEnabled)
    class ThemeProperty(value: String) : AnalyticsEventWrapper("theme", value)
    class PhotoSourceSelected(value: String?) : AnalyticsEventWrapper(PreferenceKey.AVATAR.key, value)
    class CoverPhotoSelected(value: String?) : AnalyticsEventWrapper(PreferenceKey.COVER.key, value)
    class PrivaLorProperty(value: String?) : AnalyticsEventWrapper(PreferenceKey.ACQUISITION_CHANNEL.key, value)
    class CardDesignSelected(designApp: String?) : AnalyticsEventWrapper("card_design", designApp)

    class MembershipRoleProperty(value: MembershipRole) : AnalyticsEventWrapper("membership_role", value.name.lowercase()) {
        enum class MembershipRole { PARENT_FIRST, TEEN_FIRST, PARENT_INVITED, TEEN_INVITED }
    }
}
