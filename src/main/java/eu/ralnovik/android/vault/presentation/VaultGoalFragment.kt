/*
 * Collects a savings goal amount through a custom numeric keyboard and hands it to the shared
 * VaultViewModel. Key presses edit amountText, a string that uses '.' as its separator; amountText
 * is parsed into amount and shown with a comma instead. The validate button is enabled only while
 * amount is above zero. Tapping the button sends amount, together with navArgs.skipRoundUp, to
 * roundUpSavingsToggle, and events from the view model are handled through FragmentResultObserver.
 */
package eu.ralnovik.android.vault.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.dialogs.BaseCoroutineFragment
import app.binding.KeyboardBinding
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.designsystem.KButton
import app.di2.observeEvents
import app.ui.text3.setOnSafeClickListener
import java.math.BigDecimal
import app.synetor.FragmentResultObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.vaults.flow.VaultViewModel
import hw.VaultGoalFragmentArgs

class VaultGoalFragment : BaseCoroutineFragment(R.layout.fragment_vault_goal), CustomKeyboardView.Listener {

    /**
     * Binding built by ViewBinder. It is nullable, so every use goes through a safe call and does
     * nothing when it is absent.
     */
    private val binding by viewBinding(ViewBinder)

    /**
     * Scoped to the activity through Koin, so other fragments of the same activity share this
     * instance.
     */
    val viewModel by activityViewModel<VaultViewModel>()

    var amount: Double = 0.0
    var amountText: String = "0"

    val navArgs by navArgs<VaultGoalFragmentArgs>()

    /**
     * Sets the text and refreshes amount, the display and the button state in one step. It is used
     * when the view is created and when delete is long-pressed, and value must parse as a Double.
     */
    fun updateDisplay(value: String) {
        this.amountText = value
        this.amount = this.amountText.toDouble()
        binding?.displayText?.text = this.amountText.replace(".", ",")
        binding?.button?.isEnabled = this.amount > 0.0
    }

    override fun onKeyLongPressed(key: Int) {

        // A long press on delete clears the whole entry back to "0"; a short press on delete
        // removes one character.
        if (key == -2) updateDisplay(value = "0")
    }

    override fun onKeyPressed(key: Int) {

        // -1 is the decimal separator key, -2 the delete key
        if (key == -1) {
            // Only one separator is allowed. A trailing dot leaves the value unchanged ("12"
            // becomes "12."), so the code only redraws the display and returns early, skipping the
            // shared refresh below.
            if (!amountText.contains('.')) {
                amountText += "."
                binding?.displayText?.text = amountText.replace(".", ",")
            }
            return
        }

        binding?.let { keyboardBinding ->
            when (key) {
                -2 -> {
                    // Removing a trailing dot turns "12." into "12". The text is then rebuilt from
                    // floor(amount), which is 12.0 here, giving "12".
                    if (this.amountText.last() == '.') {
                        this.amountText = this.amountText.substring(startIndex = 0, endIndex = this.amountText.lastIndex)
                        this.amountText = Math.floor(
                            amount
                        ).toInt().toString()
                    } else {
                        this.amountText = this.amountText.substring(startIndex = 0, endIndex = this.amountText.lastIndex)
                        if (this.amountText.isEmpty()) this.amountText = "0"
                    }
                }
                else -> {
                    // A lone "0" is replaced, so pressing 4 on "0" gives "4" rather than "04".
                    if (this.amountText == "0") {
                        this.amountText = key.toString()
                    } else {
                        if (this.amountText.contains('.')) {
                            // Allows at most two decimals. "3.5" has scale 1 and accepts a digit,
                            // becoming "3.57"; "3.57" has scale 2 and ignores further digits.
                            if (BigDecimal(this.amountText).scale() < 2) {
                                this.amountText = this.amountText + key
                            }
                        } else {
                            // The whole part is capped at five characters, so "12345" ignores more
                            // digits until a dot is typed.
                            if (this.amountText.length < 5) {
                                this.amountText = this.amountText + key
                            }
                        }
                    }
                }
            }
            // Shared tail for the delete and digit keys: parse the text again, show it with a
            // comma, and enable the button only above zero.
            this.amount = this.amountText.toDouble()
            keyboardBinding.displayText.text = this.amountText.replace(".", ",")
            keyboardBinding.button.isEnabled = this.amount > 0.0
        }
    }

    override fun onResume() {
        super.onResume()
        // amount is kept in the fragment's fields, so the button state is applied again on resume.
        binding?.button?.isEnabled = amount > 0.0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events from the shared view model go to a FragmentResultObserver for this fragment and
        // are tied to the view lifecycle.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner, FragmentResultObserver(this, 1)
        )

        binding?.also { keyboardBinding ->

            keyboardBinding.keyboard.also { keyboardView ->
                keyboardView.listener = this
                // Draws the kept amountText into the new view, so a recreated view shows the
                // earlier entry.
                updateDisplay(amountText)
                keyboardView.setCommaLabel()
            }

            keyboardBinding.button.setOnSafeClickListener {
                // Sends the parsed amount and passes navArgs.skipRoundUp unchanged as
                // isRoundUpEnabled.
                viewModel.roundUpSavingsToggle(amount = this@VaultGoalFragment.amount, isRoundUpEnabled = navArgs.skipRoundUp)
            }
        }
    }

    /**
     * Looks up each required view in turn and keeps id pointing at the one being checked, so the
     * exception names the first missing view. labelCurrency must exist but is not kept, and the
     * cast throws if the root is not a LinearLayout.
     */
    object ViewBinder : (View) -> KeyboardBinding {
        override fun invoke(view: View): KeyboardBinding {
            var id = R.id.buttonValidate
            val button = view.findViewById<View>(R.id.buttonValidate) as KButton?
            if (button != null) {
                id = R.id.keyboard
                val keyboard = view.findViewById<View>(R.id.keyboard) as CustomKeyboardView?
                if (keyboard != null) {
                    id = R.id.labelCurrency
                    if (view.findViewById<View>(R.id.labelCurrency) as TextView? != null) {
                        id = R.id.textPrice
                        val textPrice = view.findViewById<View>(R.id.textPrice) as TextView?
                        if (textPrice != null) {
                            view as LinearLayout
                            return KeyboardBinding(button, keyboard, textPrice)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
