/*
 * Builds a message composer from an inflated layout: a text input, a send button, an avatar and
 * two chip rows, one for emojis and one for ice breakers. The layout is inflated in init, but the
 * binding is only created in onFinishInflate, so every property setter below touches the binding
 * and must run after that. Both chip adapters report taps back through updateText, which edits the
 * input. A watcher on the input enables the send button, and setOnSendClickListener hands the text
 * out and then empties the field.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiEditText
import binding.AvatarListBinding
import eu.ralnovik.android.R
import app.ui.EditorDoneListener

class KStarterTextField(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ChipAdapter.TextInputListener {

    private lateinit var binding: AvatarListBinding
    val emojiAdapter = ChipAdapter(this)
    val iceBreakerAdapter = ChipAdapter(this)
    /**
     * Each string becomes an emoji item in a new list that is handed to the emoji adapter.
     */
    var emojis: List<String> = listOf()
        set(value) {
            emojiAdapter.submitList(
                value.map { ChipAdapter.Item(ChipAdapter.ItemType.ITEM_EMOJI, it) }.toMutableList()
            )
            field = value
        }

    var hideIceBreakers: Boolean = false
        set(value) {
            binding.rvIceBreaker.visibility = if (value) View.GONE else View.VISIBLE
            // The divider follows the list's visibility. The iceBreakers setter writes the same
            // visibility, so the later call wins: hiding and then assigning listOf("Hi") shows the
            // row again.
            binding.divider.visibility =
                if (binding.rvIceBreaker.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            field = value
        }

    @StringRes
    var hint: Int = 0
        set(value) {
            binding.input.setHint(value)
            field = value
        }

    var iceBreakers: List<String> = listOf()
        set(value) {
            // An empty list collapses the row and the divider, and any other list shows them.
            binding.rvIceBreaker.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
            binding.divider.visibility =
                if (binding.rvIceBreaker.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            iceBreakerAdapter.submitList(
                value.map { ChipAdapter.Item(ChipAdapter.ItemType.ITEM_ICE_BREAKER, it) }.toMutableList()
            )
            field = value
        }

    var openKeyboard: Boolean = false
        set(value) {
            // This only moves focus into or out of the input.
            if (value) {
                binding.input.requestFocus()
            } else {
                binding.input.clearFocus()
            }
            field = value
        }

    var startValue: CharSequence = ""
        set(value) {
            binding.input.setText(value)
            field = value
        }
    val editText: EmojiEditText
        get() = binding.input

    val avatarView: AvatarView
        get() = binding.avatar

    init {
        View.inflate(context, R.layout.view_starter_text_field, this)
    }

    override fun updateText(value: String, append: Boolean) {
        // When append is true, the chip text goes at the end of the current text. Otherwise it
        // replaces the whole text.
        if (append) {
            binding.input.append(value)
        } else {
            binding.input.setText(value)
        }
    }

    override fun clearFocus() {
        // Clearing focus on the layout alone may leave the input focused, so the input is also
        // cleared directly.
        super.clearFocus()
        binding.input.clearFocus()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AvatarListBinding.bind(this)
        binding.rvEmoji.adapter = emojiAdapter
        binding.rvEmoji.setHasFixedSize(true)
        binding.rvIceBreaker.adapter = iceBreakerAdapter
        binding.rvIceBreaker.setHasFixedSize(true)
        binding.input.addTextChangedListener(SendEnabledWatcher(binding))
    }

    fun setOnSendClickListener(listener: (String) -> Unit) {
        val clickListener = {
            val message = binding.input.text.toString()
            listener(message)
            binding.input.setText("")
        }
        binding.button.setOnClickListener { clickListener() }
        // The button and the editor's done action share one lambda. Calling this again replaces
        // both listeners.
        binding.input.setOnEditorActionListener(EditorDoneListener(clickListener))
    }

    // Enables the send button only while the input holds non-blank text.
    private class SendEnabledWatcher(val binding: AvatarListBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank text such as "   " disables the button, and so does the empty text left behind
            // after a send.
            binding.button.isEnabled = !s.isNullOrBlank()
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
