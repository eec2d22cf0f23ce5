package eu.ralnovik.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.binding.ButtonTextIconsBinding
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.flow3.DeepLinkHandler
import app.home.HomeEventObserver
import app.ui2.viewBinding
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

/**
 * The sheet about the account's subscription (ending or unpaid): an icon or an image, a title, a
 * text and the button that settles it (a link to the subscription, or a message to share with
 * whoever pays).
 */
class ChurningFragment : BaseBottomSheetFragment() {

    /** Why the sheet is shown. */
    sealed interface Type : Serializable {
        enum class Reason : Type { Churning, NotPaying }
    }

    val binding: ButtonTextIconsBinding? by viewBinding(SubscriptionInfoBinder)
    val viewModel: NotPayingHomeViewModel by viewModel()
    val deepLinkHandler: Lazy<DeepLinkHandler> = inject()

    val type: Type?
        get() = arguments?.getSerializable(EXTRA_TYPE) as? Type

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subscription_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val renderer = SubscriptionStateRenderer(this)
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { renderer(it) })
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, HomeEventObserver(this))
    }

    companion object {
        private const val EXTRA_TYPE = "type"

        fun newInstance(type: Type): ChurningFragment =
            ChurningFragment().apply { arguments = Bundle().apply { putSerializable(EXTRA_TYPE, type) } }
    }
}
