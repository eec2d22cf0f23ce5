package app.listeners2

import androidx.compose.runtime.DisposableEffectResult as o0_2
import kotlinx.coroutines.CompletableJob as m2_2
import kotlinx.coroutines.Job as t1_2

class JobDisposable(job: m2_2): o0_2{
    val job: t1_2 = job

    override fun dispose() {
        job.cancel(null)
    }
}
