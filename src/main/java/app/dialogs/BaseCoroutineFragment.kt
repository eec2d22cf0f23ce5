package app.dialogs

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.theme.ThemeUseCase
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), CoroutineScope {

    val settings: ThemeUseCase by inject()

    val fragmentTag: String = this::class.java.simpleName

    /**
     * Closes the hosting dialog when nested inside one, otherwise acts as a back press; failures
     * such as a detached fragment are logged, not thrown.
     */
    fun closeSelf() {
        try {
            if (parentFragment is DialogFragment) {
                (parentFragment as? DialogFragment)?.dismiss()
            } else {
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private val job: CompletableJob = Job()
    /**
     * Coroutines launched from this fragment run on the main thread and all share one job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDetach() {
        // Cancelling at detach stops running work; the job is never recreated, so launches after a
        // reattach are cancelled at once.
        job.cancel()
        super.onDetach()
    }
}
