package eu.ralnovik.android.dalvelix

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dalvelix.DalveLixScreen
import app.di2.StateViewModel
import app.extensions.share
import app.feedback.DialogContent
import eu.ralnovik.android.R
import eu.ralnovik.android.dalvelix.DalveLixViewModel.DalveLixState
import app.feedback.FeedbackEventBus
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme

class DalveLixFragment : BaseCoroutineFragment() {

    val viewModel by viewModel<DalveLixViewModel>()
    private val salaryDependency by inject<FeedbackEventBus>()
    private val service by inject<ThemeUseCase>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(service.getCurrentTheme()) {
                val state by viewModel.stateLiveData.observeAsState()

                (state as? DalveLixState.Data)?.let { dataState ->
                    DalveLixScreen(dataState.uiModel)
                }
            }
        }
    }

    /**
     * Events are observed with the view lifecycle owner so the handler stops receiving them once
     * the view is destroyed and does not attach twice after recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ::onEvent)
    }

    /**
     * The screen's events (R8 merged this body into app.dalvelix.DalveLixObserver, type 0): copy
     * the email to the clipboard with a confirmation, share it, or close the screen.
     */
    private fun onEvent(event: StateViewModel.UiEvent) {
        when (event) {
            is DalveLixViewModel.DalveLixEvent.OnCopyClick -> {
                val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                val clip = ClipData(
                    "Email Northwind Salaire",
                    arrayOf("text/plain"),
                    ClipData.Item(event.content.getPlainText(requireContext()))
                )
                // Without a clipboard service the copy is skipped; the confirmation is sent either way.
                clipboard?.setPrimaryClip(clip)
                salaryDependency.sendAll(listOf(DialogContent.Message.SuccessRes(R.string.copy_pasteboard)))
            }
            DalveLixViewModel.DalveLixEvent.OnBackClick -> requireActivity().finish()
            is DalveLixViewModel.DalveLixEvent.OnShareClick -> context?.let { share(it, event.content.getPlainText(it)) }
        }
    }
}
