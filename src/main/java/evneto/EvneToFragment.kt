/*
 * Shows a locked-transaction screen whose title, message and button text depend on whether the
 * viewer is a parent, and turns the button into a contact request. newInstance stores the first
 * name and the parent flag in the fragment arguments, and onViewCreated reads them back, picks the
 * matching string set and wires the button. The nested binder resolves the layout's views once the
 * view exists and throws with the resource name of the first view it cannot find.
 */
package evneto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.LabelButtonLabelBinding
import app.di2.AccountViewModel
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.extensions.fromHtml
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import customerservice.CustomerServiceFacade

class EvneToFragment(): BaseCoroutineFragment() {

    /**
     * Built from the inflated view by EvneToBinder; onViewCreated treats it as nullable and skips
     * all setup when it is null.
     */
    private val binding by viewBinding(EvneToBinder.instance)

    private val viewModel by activityViewModel<AccountViewModel>()

    private val koinViewModel by inject<CustomerServiceFacade>()

    companion object {

        fun newInstance(
            firstName: String,
            isParent: Boolean
        ): EvneToFragment {
            // A freshly constructed fragment has no arguments, so a new Bundle is created; the two
            // keys below are the only values onViewCreated reads back.
            return EvneToFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putString(FirstName, firstName)
                    putBoolean(IsParent, isParent)
                }
            }
        }

        private const val IsParent = "EXTRA_IS_PARENT"
        private const val FirstName = "EXTRA_FIRST_NAME"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(R.layout.fragment_locked_transaction, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Missing arguments degrade quietly: the name becomes an empty string, and the == true
            // check on a nullable result turns null arguments into isParent false, so the teen
            // texts are shown.
            val firstName = arguments?.getString(FirstName).orEmpty()
            val isParent = arguments?.getBoolean(IsParent) == true
            val message = it.firstLabel
            val title = it.secondLabel
            val cta = it.actionButton
            if (isParent) {
                title.text = getString(R.string.locked_transaction_parent_title, firstName)
                // The parent message receives the first name as both of its format arguments, then
                // goes through String.fromHtml before display; the teen message takes no
                // arguments.
                message.text = String.fromHtml(getString(R.string.locked_transaction_parent_message, firstName, firstName))
                cta.text = getString(R.string.locked_transaction_parent_cta)
            } else {
                title.text = getString(R.string.locked_transaction_teen_title)
                message.text = String.fromHtml(getString(R.string.locked_transaction_teen_message))
                cta.text = getString(R.string.locked_transaction_teen_cta)
            }

            // The click only calls contactUs on the injected facade; neither the name nor the
            // parent flag is passed along.
            cta.setSafeOnClickListener {
                koinViewModel.contactUs()
            }
        }
    }

    class EvneToBinder : (View) -> LabelButtonLabelBinding {

        /**
         * The nested lookups return a binding only when every looked-up view exists; any null
         * falls through to the error path below.
         */
        override fun invoke(view: View): LabelButtonLabelBinding {
            view.findViewById<AppCompatTextView?>(R.id.body)?.let { body ->
                view.findViewById<KButton?>(R.id.btn_contact)?.let { contactButton ->
                    view.findViewById<ImageView?>(R.id.icon_background)?.let { banner ->
                        view.findViewById<AppCompatTextView?>(com.appsflyer.R.id.title)?.let { title ->
                            return LabelButtonLabelBinding(
                                body,
                                contactButton,
                                title,
                            )
                        }
                    }
                }
            }

            // Report the first required view that could not be found
            val target = when {
                // Repeats the lookups in the same order, so the reported ID is the first one
                // missing; if the first three are all present, the title lookup must be the one
                // that failed.
                view.findViewById<AppCompatTextView?>(R.id.body) == null -> R.id.body
                view.findViewById<KButton?>(R.id.btn_contact) == null -> R.id.btn_contact
                view.findViewById<ImageView?>(R.id.icon_background) == null -> R.id.icon_background
                else -> com.appsflyer.R.id.title
            }

            // getResourceName turns the numeric ID into its readable resource name for the
            // exception message.
            val missing = view.resources.getResourceName(target)
            throw NullPointerException("Missing required view with ID: $missing")
        }

        companion object {
            val instance = EvneToBinder()
        }
    }
}
