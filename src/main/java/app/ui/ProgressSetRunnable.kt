/*
 * Sets a progress view to the shared counter's current value, animated on API 24 and above, and
 * without animation below.
 */
package app.ui

import android.os.Build
import binding.ProgressBinding
import kotlin.jvm.internal.Ref

public class ProgressSetRunnable(private val binding: ProgressBinding, private val timeRef: Ref.IntRef) : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT >= 24) {
            binding.progress.setProgress(timeRef.element, true)
        } else {
            binding.progress.setProgress(timeRef.element)
        }
    }
}
