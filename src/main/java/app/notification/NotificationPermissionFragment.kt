/*
 * Shows an onboarding screen that asks for the notification permission, posts a confirmation
 * notification once it is allowed, and reports the outcome to the activity-scoped
 * OnboardingFlowViewModel through validateFlow. The screen's own view model only changes its look,
 * switching to the parent variant when it emits a ChildStep. The flow read from the arguments
 * decides whether the parent or the child result and skip flows are sent. The notification channel
 * is created before any confirmation notification is posted, and the permission launcher is
 * registered before the button can use it.
 */
package app.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.address.OnboardingFlowViewModel
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.FlowType
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentNotificationPermissionBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationPermissionFragment :
    BaseCoroutineFragment(R.layout.fragment_notification_permission) {

    /**
     * The binding is nullable, so every view change goes through binding?.run and is skipped when
     * there is no binding.
     */
    private val binding: FragmentNotificationPermissionBinding? by viewBinding(FragmentNotificationPermissionBinding::bind)

    /**
     * Scoped to the activity, so the flow results sent here go to the view model shared with the
     * host activity.
     */
    private val flowViewModel: OnboardingFlowViewModel by activityViewModel()
    private val viewModel: NotificationPermissionViewModel by viewModel()

    private lateinit var notificationManager: NotificationManager
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private var flow: Flow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A ChildStep restyles the screen with parent texts, colours and button style. IdleStep,
        // the initial state, leaves the layout unchanged.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            val step = (it as NotificationPermissionViewModel.State).step
            if (step is NotificationPermissionViewModel.Step.ChildStep) {
                val child = step.childName

                binding?.run {

                    icon.setImageResource(R.drawable.illustration_notification_permission)
                    val title = getString(R.string.notification_permission_title_parent)
                    secondaryText.text = title

                    // The child name fills the format argument. When the view model finds no first
                    // name it is an empty string, so the sentence shows no name.
                    val msg = getString(R.string.notification_permission_msg_parent, child)
                    primaryText.text = msg

                    // Each theme attribute is resolved to a resource id first;
                    // ContextCompat.getColor then turns the colour id into a colour int.
                    val bgRes = resolveAttrResourceId(
                        R.attr.kColor_backgroundGradientTertiary,
                        requireContext()
                    )
                    container.setBackgroundResource(bgRes)

                    val textColorPrimary = ContextCompat.getColor(
                        requireContext(),
                        resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext())
                    )

                    secondaryText.setTextColor(textColorPrimary)
                    primaryText.setTextColor(textColorPrimary)

                    header.setTheme(resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext()))
                    actionButton.setColors(R.style.KButtonColors_Purple)
                }
            } else if (step is NotificationPermissionViewModel.Step.IdleStep) {
                // do nothing
            }
        }

        notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // May be null. Then the granted path skips validateFlow, while the Later button and
        // onResult fall back to the child flows.
        flow = arguments?.getParcelable<Flow>("EXTRA_FLOW")

        // registerForActivityResult has to run before the fragment is started, and onViewCreated
        // runs before that. onResult receives true when the user grants the permission.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onResult)

        // Notification channels exist only from API 26. The name is also used as the channel id
        // and equals CHANNEL_ID, so showGrantedNotification posts to this channel.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            val name =
                "permission_channel"
            val descriptionText =
                "permission_channel_desc"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(name, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }

        // bind view
        binding?.run {

            val buttonText =
                getString(R.string.notification_permission_cta)
            actionButton.text = buttonText
            actionButton.setSafeOnClickListener {

                val permissionCheck = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
                // When the permission is already granted, the received flow is passed on
                // unchanged. onResult sends a COMPLETED flow instead.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    showGrantedNotification()
                    val flow = flow
                    if (flow != null) {
                        flowViewModel.validateFlow(flow, false)
                    }
                } else {
                    // The runtime request exists only from API 33. On older versions the code
                    // posts the notification and continues without asking.
                    if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        showGrantedNotification()
                        val flow = flow
                        if (flow != null) {
                            flowViewModel.validateFlow(flow, false)
                        }
                    }
                }
            }

            header.setLaterButtonVisible(true)
            header.setLaterText(getString(R.string.common_later))

            header.setOnLaterClickListener {
                // Any flow other than PARENT_PUSH_NOTIFICATION, including a null flow, is mapped
                // to the child skip flow.
                val skipFlow = if (flow?.id == FlowType.PARENT_PUSH_NOTIFICATION) {
                    Flow(FlowType.PARENT_PUSH_NOTIFICATION_SKIP)
                } else {
                    Flow(FlowType.CHILD_PUSH_NOTIFICATION_SKIP)
                }
                flowViewModel.validateFlow(skipFlow, false)
            }
        }
    }

    /**
     * Posts with the fixed id 1, so a second call replaces the earlier notification instead of
     * adding another one.
     */
    private fun showGrantedNotification() {
        val builder = NotificationCompat.Builder(requireContext(), CHANNEL_ID)
            .setSmallIcon(R.drawable.kard_logo_white)
            .setContentTitle(getString(R.string.notification_granted_title))
            .setContentText(getString(R.string.notification_granted_msg))
            .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)

        with(NotificationManagerCompat.from(requireContext())) {
            notify(1, builder.build())
        }
    }

    /**
     * Called by the launcher. A denial still moves the flow to COMPLETED and only skips the
     * notification. For example, PARENT_PUSH_NOTIFICATION with false posts nothing and sends
     * PARENT_PUSH_NOTIFICATION_COMPLETED.
     */
    private fun onResult(result: Boolean) {
        if (result) {
            showGrantedNotification()
        }

        val targetFlow = if (flow?.id == FlowType.PARENT_PUSH_NOTIFICATION) {
            Flow(FlowType.PARENT_PUSH_NOTIFICATION_COMPLETED)
        } else {
            Flow(FlowType.CHILD_PUSH_NOTIFICATION_COMPLETED)
        }
        flowViewModel.validateFlow(targetFlow, false)
    }

    companion object {

        /**
         * Must match the channel id created in onViewCreated, or the notification goes to a
         * channel that does not exist.
         */
        private const val CHANNEL_ID = "permission_channel"
    }
}
