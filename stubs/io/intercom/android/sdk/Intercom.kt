// Stand-in for the Intercom Android SDK's messenger entry point (io.intercom.android.sdk.Intercom).
// Maven Central serves intercom-sdk-base, but its resources need the SDK's other AARs that this
// build does not merge; this stand-in keeps what the app asked the messenger to show and the events
// it logged, so the app's customer-service calls run. Only the members the app calls are here.
package io.intercom.android.sdk

/** The spaces of the messenger that can be shown. */
enum class IntercomSpace { Home, Messages, HelpCenter }

class Intercom private constructor() {
    /** What the messenger shows now: a space, "composer" or "article:<id>"; null while closed. */
    var presented: String? = null
        private set
    val loggedEvents = mutableListOf<Pair<String, Map<String, *>>>()

    fun present(space: IntercomSpace = IntercomSpace.Home) {
        presented = space.name
    }

    fun displayMessageComposer() {
        presented = "composer"
    }

    fun displayArticle(articleId: String) {
        presented = "article:$articleId"
    }

    /** Whether the visitor is registered: "unidentified" for a signed-out one; null until then. */
    var registeredUser: String? = null
        private set

    fun registerUnidentifiedUser() {
        registeredUser = "unidentified"
    }

    /** The identified user's hash and the attributes last sent; logout clears them. */
    var userHash: String? = null
        private set
    var userAttributes: UserAttributes? = null
        private set

    fun registerIdentifiedUser(registration: io.intercom.android.sdk.identity.Registration) {
        registeredUser = registration.userId ?: registration.email
        registration.attributes?.let { userAttributes = it }
    }

    fun setUserHash(hash: String) {
        userHash = hash
    }

    fun updateUser(attributes: UserAttributes) {
        userAttributes = attributes
    }

    fun logout() {
        registeredUser = null
        userHash = null
        userAttributes = null
    }

    /** The push token last sent to the messenger (push.IntercomPushClient.sendTokenToIntercom). */
    var pushToken: String? = null
        internal set

    fun logEvent(name: String, metadata: Map<String, *>) {
        loggedEvents.add(name to metadata)
    }

    companion object {
        private val instance = Intercom()

        @JvmStatic
        fun client(): Intercom = instance
    }
}
