/*
 * Holds a single shared TimedCache slot for the current Subscription.
 */
package eu.ralnovik.android.data.repositories.subscription

import eu.ralnovik.android.data.models.Subscription
import app.storage.TimedCache

class SubscriptionHolder {
    val subscriptionState = TimedCache<Subscription>()
}
