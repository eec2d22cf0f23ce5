/*
 * Adapts one target object to several callback interfaces, and each override casts target to the
 * concrete type that callback expects. An instance therefore works only for the callback that
 * matches the object it was built with; any other use throws ClassCastException. The Task
 * continuation applies a Firebase Remote Config activation result. It resets a cached task,
 * forwards experiment data, publishes rollout state and reports whether the task succeeded.
 */
package app.callbacks

import com.canhub.cropper.CropImageActivity
import savings.SavingsFragment
import androidx.activity.result.ActivityResultCallback

class CallbackDispatcher(
    val target: Any,
) : com.google.android.gms.tasks.Continuation<Any?, Any?>,
    androidx.fragment.app.FragmentResultListener,
    ActivityResultCallback<Any?>,
    af.a_2.a_3,
    oh.b_2 {
    override fun execute(): Any? = (target as ze.c_2).d()

    override fun onActivityResult(value: Any?) {
        val cropActivity = target as CropImageActivity
        val uri = value as android.net.Uri?
        cropActivity.onPickImageResult(uri)
    }

    override fun a(event: oh.a_2) {
        val buffer = target as lh.b_2
        // The check on the listener and the delivery both run while holding the target's monitor,
        // so other code synchronizing on the same object cannot interleave with them. When the
        // listener is an oh.c_2, the event is also recorded in buffer.c before delivery.
        synchronized(buffer) {
            val listener = buffer.b
            if (listener is oh.c_2) {
                buffer.c.add(event)
                buffer.b.a(event)
            } else {
                listener.a(event)
            }
        }
    }

    override fun onFragmentResult(key: String, bundle: android.os.Bundle) {
        val fragment = target as SavingsFragment
        // Missing type or day keys read as 0, since Bundle.getInt defaults to 0.
        fragment.viewModel.onSheetResultSet(bundle.getInt("type"), bundle.getInt("day"))
    }

    override fun then(task: com.google.android.gms.tasks.Task<Any?>): Any {
        val config = target as ej.j_2
        val activated: Boolean
        if (task.isSuccessful) {
            val cacheClient = config.d
            synchronized(cacheClient) {
                // Replaced under the client's lock, so code synchronizing on it sees the completed
                // task.
                cacheClient.c = com.google.android.gms.tasks.Tasks.forResult(null)
            }
            cacheClient.b.a()
            val result = task.result as com.google.firebase.remoteconfig.internal.b_2?
            activated = true
            if (result != null) {
                val experiments = result.d
                val abTesting = config.b
                if (abTesting != null) {
                    try {
                        abTesting.c(ej.j_2.i(experiments))
                    } catch (e: org.json.JSONException) {
                        android.util.Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: com.google.firebase.abt.AbtException) {
                        android.util.Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val rolloutsHandler = config.l
                try {
                    // Each subscriber is notified through the handler's executor, not on this
                    // thread.
                    val state = rolloutsHandler.b.a(result)
                    val iterator = rolloutsHandler.d.iterator()
                    while (iterator.hasNext()) {
                        val subscriber = iterator.next()
                        rolloutsHandler.c.execute(q5.NotifyRunnable(1, subscriber, state))
                    }
                } catch (e: com.google.firebase.remoteconfig.FirebaseRemoteConfigException) {
                    android.util.Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e,
                    )
                }
            } else {
                android.util.Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
        } else {
            activated = false
        }
        return activated
    }
}
