package app.feedback

import org.koin.android.ext.android.get
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.extensions.collectWhenStarted

/**
 * Configures an activity to forward events to the given [rootView].
 *
 * @param rootView An ViewGroup as feedback message's root (parent)
 */
fun AppCompatActivity.bindToActivity(rootView: ViewGroup) {
    // Resolved on first use inside the collector, so nothing is looked up until a message arrives
    // while started.
    val eventBus: FeedbackEventBus by lazy {
        this.get<FeedbackEventBus>()
    }
    // Also resolved lazily; the renderer is looked up only once a message is actually rendered.
    val feedbackRenderer: FeedbackRenderer by lazy {
        this.get<FeedbackRenderer>()
    }
    // Collection runs only while the activity is at least STARTED; messages emitted while stopped
    // are not replayed later.
    eventBus.events.collectWhenStarted(this, Lifecycle.State.STARTED) { feedbackModel ->
        feedbackRenderer.render(rootView, feedbackModel, this)
    }
}

/**
 * Configures a fragment to forward events to the given [rootView].
 *
 * @param rootView An ViewGroup as feedback message's root (parent)
 */
fun Fragment.bindToFragment(rootView: ViewGroup) {
    // Resolved lazily against the fragment, on first delivered message.
    val eventBus: FeedbackEventBus by lazy {
        this.get<FeedbackEventBus>()
    }
    // Looked up only when a message is rendered.
    val feedbackRenderer: FeedbackRenderer by lazy {
        this.get<FeedbackRenderer>()
    }
    // A detached fragment has no context, so the message is silently dropped rather than rendered.
    eventBus.events.collectWhenStarted(this, Lifecycle.State.STARTED) { feedbackModel ->
        context?.let { feedbackRenderer.render(rootView, feedbackModel, it) }
    }
}

/**
 * Configures [activity] to forward events to the given [rootView].
 */
@JvmName("bindActivity")
fun bindToActivity(activity: AppCompatActivity, rootView: ViewGroup) = activity.bindToActivity(rootView)
