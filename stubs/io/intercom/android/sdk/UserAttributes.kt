// Stand-in for the Intercom Android SDK's user attributes (io.intercom.android.sdk.UserAttributes);
// see Intercom.kt for why the SDK is stood in. Only the builder calls the app makes are here.
package io.intercom.android.sdk

class UserAttributes private constructor(val attributes: Map<String, Any?>) {
    class Builder {
        private val values = LinkedHashMap<String, Any?>()

        fun withUserId(userId: String?) = apply { values["user_id"] = userId }
        fun withName(name: String?) = apply { values["name"] = name }
        fun withEmail(email: String?) = apply { values["email"] = email }
        fun withPhone(phone: String?) = apply { values["phone"] = phone }
        fun withCustomAttribute(key: String, value: Any?) = apply { values[key] = value }
        fun build() = UserAttributes(values.toMap())
    }
}
