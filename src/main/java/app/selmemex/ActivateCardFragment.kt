/*
 * Shows a bottom sheet where the user types a four-character card activation code. Every edit to
 * input1 copies its characters into the display boxes input2 to input5, and the close button is
 * enabled only once there are four. The card artwork and the title texts come from the
 * activity-scoped AccountViewModel. The close button gets a CardClickListener for the resolved
 * card id whenever storageLiveData emits. SelmeMexViewModel state supplies the owner name for
 * label2, and its events go to a SwitchingObserver.
 */
package app.selmemex

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.PinEntryBinding2
import app.selmemex.SelmeMexViewModel.SelmeMexStep
import app.di2.AccountViewModel
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.extensions.EmptyTextWatcher
import app.extensions.fromHtml
import app.extensions2.canManageFamily
import app.extensions2.getPhysicalCard
import app.feedback.bindToFragment
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.showKeyboardDelayed
import app.ui2.viewBinding
import eu.ralnovik.android.data.models.Card
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Reads EXTRA_CARD_ID and EXTRA_CARD_CHILD_NAME from its arguments. Either may be absent, in which
 * case the user's physical card and a null name are used.
 */
class ActivateCardFragment : BaseBottomSheetFragment() {

    /**
     * Created lazily on first access with childName and cardId as parameters. Both must therefore
     * be set from the arguments before this property is first read, as onViewCreated does before
     * observing stateLiveData.
     */
    internal val activateViewModel: SelmeMexViewModel by viewModel {
        parametersOf(childName, cardId)
    }
    /**
     * Scoped to the host activity, so family and user data come from the instance shared with the
     * activity's other fragments.
     */
    private val familyViewModel: AccountViewModel by activityViewModel()

    private val binding by viewBinding { PinEntryBinding2.bind(it) }
    private var childName: String? = null
    private var cardId: String? = null
    /**
     * Last trimmed text seen in input1. Because the watcher compares against it, an edit that
     * leaves the trimmed text unchanged, such as adding a trailing space, does not rewrite the
     * boxes.
     */
    internal var code = ""

    /**
     * These are set before calling super.onCreateDialog, which builds the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        expanded = true
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflateView(eu.ralnovik.android.R.layout.fragment_activate_card, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("EXTRA_CARD_DESIGN")
        cardId = arguments?.getString("EXTRA_CARD_ID")
        childName = arguments?.getString("EXTRA_CARD_CHILD_NAME")
        // Only Screen steps carry a name to show; any other step leaves label2 as it is.
        activateViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            (state.step as? SelmeMexStep.Screen)?.apply {
                binding?.label2?.text = childFullName
            }
        }
        activateViewModel.eventLiveData.observeEvents(viewLifecycleOwner, SwitchingObserver(this, 0))
        binding?.apply {
            bindToFragment(rootLayout)

            header.apply {
                visibility = View.VISIBLE
                setTitleVisible(false)
                setBackButtonVisible(true)
                setOnBackClickListener {
                    dismiss()
                }
            }
            binding?.apply {
                // Searches every membership's member cards for cardId. If none matches, or the
                // family is not loaded, it falls back to the current user's physical card.
                val card = familyViewModel.family?.memberships
                    ?.flatMap { it.member?.cards?.nodes ?: arrayListOf() }
                    ?.firstOrNull { it.id == cardId } ?: familyViewModel.me?.getPhysicalCard()
                val isParent = familyViewModel.me?.canManageFamily() ?: false
                if (isParent) {
                    titleText.setText(String.fromHtml(getString(eu.ralnovik.android.R.string.card_activate_message_parent, childName)))
                }
                input1.requestFocus()
                // card artwork and owner text colour follow the card design
                val design = card?.design
                // Designs are compared by enum name. BLACK uses the on-colour text attribute,
                // while PINK and SILVER use the on-light one. Any other design, or a null card,
                // keeps the layout's default artwork and label colour.
                if (design == Card.Design.PINK.name) {
                    logo.setImageResource(eu.ralnovik.android.R.drawable.illustration_activate_card_pink)
                    label2.setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(eu.ralnovik.android.R.attr.kColor_textOnLightColor, requireContext())))
                } else if (design == Card.Design.SILVER.name) {
                    logo.setImageResource(eu.ralnovik.android.R.drawable.illustration_activate_card_silver)
                    label2.setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(eu.ralnovik.android.R.attr.kColor_textOnLightColor, requireContext())))
                } else if (design == Card.Design.BLACK.name) {
                    logo.setImageResource(eu.ralnovik.android.R.drawable.illustration_activate_card_black)
                    label2.setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(eu.ralnovik.android.R.attr.kColor_textOnColor, requireContext())))
                }
                // The boxes only display characters. Tapping one returns the keyboard to input1,
                // which holds the actual code.
                input2.setOnClickListener { requireContext().showKeyboardDelayed(input1) }
                input3.setOnClickListener { requireContext().showKeyboardDelayed(input1) }
                input4.setOnClickListener { requireContext().showKeyboardDelayed(input1) }
                input5.setOnClickListener { requireContext().showKeyboardDelayed(input1) }
            }
            // Stays disabled until the watcher below sees four characters.
            closeButton.isEnabled = false
            // A null user counts as not able to manage the family, so the teen title is shown.
            label1.text = if (familyViewModel.me?.canManageFamily() == true) {
                getString(eu.ralnovik.android.R.string.card_activate_title_parent)
            } else {
                getString(eu.ralnovik.android.R.string.card_activate_title_teen)
            }
            titleText.text = if (familyViewModel.me?.canManageFamily() == true) {
                Html.fromHtml(getString(eu.ralnovik.android.R.string.card_activate_message_parent, childName))
            } else {
                Html.fromHtml(getString(eu.ralnovik.android.R.string.card_activate_message))
            }
            input1.let { editText ->
                editText.requestFocus()
                editText.addTextChangedListener(object : EmptyTextWatcher() {
                    override fun afterTextChanged(editable: Editable) {
                        binding?.apply {
                            val text = input1.text.toString().trim()
                            // Example: typing 1, 2, 3 fills input2, input3 and input4 in turn,
                            // clearing the next box each time. Typing 4 fills input5 and enables
                            // the button, and deleting back to three disables it again. Lengths
                            // above four match no branch, so the boxes stay unchanged.
                            if (text != code) {
                                code = text
                                // Each branch fills the box for the newest character and clears
                                // the box after it. Stepping down one character at a time
                                // therefore empties the boxes in order.
                                when (text.length) {
                                    0 -> input2.setText("")
                                    1 -> {
                                        input2.setText(text.getOrNull(0)?.toString())
                                        input3.setText("")
                                    }
                                    2 -> {
                                        input3.setText(text.getOrNull(1)?.toString())
                                        input4.setText("")
                                    }
                                    3 -> {
                                        input4.setText(text.getOrNull(2)?.toString())
                                        input5.setText("")
                                        closeButton.isEnabled = false
                                    }
                                    4 -> {
                                        input5.setText(text.getOrNull(3)?.toString())
                                        closeButton.isEnabled = true
                                    }
                                }
                            }
                        }
                    }
                })
                requireContext().showKeyboardDelayed(editText)
            }
            // Bound to the view's lifecycle, not the fragment's. Each new emission replaces the
            // close-button listener, using cardId if given, else the id of the user's physical
            // card.
            familyViewModel.storageLiveData.observe(viewLifecycleOwner) { me ->
                (cardId ?: me?.getPhysicalCard()?.id)?.let { theCardId ->
                    closeButton.setOnClickListener(CardClickListener(this@ActivateCardFragment, this@apply, theCardId))
                }
            }
            // Called after the storageLiveData observer is registered, so any data it produces
            // there is received.
            familyViewModel.refreshMe(false)
        }
    }

    companion object
}
