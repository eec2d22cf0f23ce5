package app.listeners2

import fy.m2_2
import fy.t1_2
import u0.o0_2

class JobDisposable(job: m2_2): o0_2{
    val job: t1_2 = job

    override fun dispose() {
        // Dispose passes null to the job's b.
        job.b(null)
    }
}
