package app.ui.tabs

import acquisition.Acquisition
import android.os.Build
import binding.ProgressBinding
import kotlin.jvm.internal.Ref

/**
 * type 0 needs an PrivaLorViewModel target and an Acquisition payload. Any other type
 * needs a ProgressBinding and a Ref.IntRef; other pairs throw ClassCastException.
 */
class DelayedAction(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val vm = target as PrivaLorViewModel
                val acquisition = payload as Acquisition
                val source = vm.findSource(acquisition)
                // A null source adds nothing.
                source?.let {
                    vm.sources.add(it)
                }
            }
            else -> {
                val binding = target as ProgressBinding
                // The IntRef is read when run() executes, so later writes before then are used.
                val progress = (payload as Ref.IntRef).element
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progress.setProgress(progress, true)
                } else {
                    binding.progress.progress = progress
                }
            }
        }            
    }
}
