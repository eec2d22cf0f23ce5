/*
 * Hosts the child-info navigation graph for the child whose id comes from the ARGS_CHILD_ID intent
 * extra, or an empty string if that extra is absent. onCreate inflates the layout, installs
 * graph_infos_child on the NavHostFragment with childId in its start arguments, and passes the
 * view model's events to an ActivityEventObserver. A back press pops the nav back stack and
 * finishes the activity only when there is nothing left to pop. Results from activities started
 * through activityResultLauncher go to ChildInfosResultCallback.
 */
package eu.ralnovik.android.userinfos.child

import app.dialogs.BaseActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.NavHostContainerBinding
import callbacks.ChildInfosResultCallback
import app.di2.observeEvents
import eu.ralnovik.android.R
import app.feedback.bindToActivity
import observers.ActivityEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GarveBexActivity : BaseActivity() {

    lateinit var binding: NavHostContainerBinding

    /**
     * Lazy because intent can only be read once the activity exists. Both the view model parameter
     * and the graph arguments read it in onCreate.
     */
    val childId: String by lazy {
        intent.extras?.getString("ARGS_CHILD_ID") ?: ""
    }
    /**
     * The Koin parameter passes childId to GarveBexViewModel's constructor. The view model is
     * first created when eventLiveData is read in onCreate.
     */
    private val viewModel: GarveBexViewModel by viewModel { parametersOf(childId) }

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChildInfosResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(binding.root)

        // The cast throws unless the layout holds a NavHostFragment under fragment_container.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navigationGraph =
            navHostFragment.navController.navInflater.inflate(R.navigation.graph_infos_child)
        navHostFragment.navController.setGraph(
            navigationGraph,
            bundleOf("" to childId)
        )

        viewModel.eventLiveData
            .observeEvents(this, ActivityEventObserver(this))
        // popBackStack returns false when no destination can be popped, and in that case the
        // activity is closed.
        onBackPressedDispatcher.addCallback(this) {
            if (!binding.fragmentContainer
                    .findNavController()
                    .popBackStack()
            ) finish()
        }
    }
}
