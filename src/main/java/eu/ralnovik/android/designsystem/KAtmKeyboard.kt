/*
 * Custom layout showing five amount keys plus a separate extra key, each amount key labelled from
 * values as a euro string. Child views are looked up only in onFinishInflate, which also fills
 * amountViews. The values setter and both listener setters reach the keys only after that, and the
 * order of amountViews fixes which index each key stands for.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.KeyboardKeyClickListener
import binding.TextStackBinding
import eu.ralnovik.android.R

class KAtmKeyboard : ConstraintLayout {

    companion object {
        const val ZERO = 0
    }

    private lateinit var binding: TextStackBinding

    internal val amountViews = arrayListOf<AppCompatTextView>()
    /**
     * Index i labels amountViews[i], and any array whose size is not exactly 5 is rejected before
     * it is stored.
     */
    var values = IntArray(5) { index -> index }
        set(value) {
            if (value.size != 5) throw Exception("The values array must have 5 elements")

            field = value
            // Before onFinishInflate amountViews is empty, so only the array is stored and no
            // label changes.
            amountViews.indices.forEach { index -> amountViews[index].text = context.getString(R.string.euro_value_int, value[index]) }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_atm_keyboard, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = TextStackBinding(
            findRequiredViewById(R.id.amount_bottom),
            findRequiredViewById(R.id.amount_bottom_left),
            findRequiredViewById(R.id.amount_top),
            findRequiredViewById(R.id.amount_top_left),
            findRequiredViewById(R.id.amount_top_right),
            findRequiredViewById(R.id.other)
        )

        // Order is top-left, top, top-right, bottom-left, bottom, which is the index order used by
        // values and setOnAmountClickListener.
        amountViews.add(binding.amountTopLeft)
        amountViews.add(binding.amountTop)
        amountViews.add(binding.amountTopRight)

        amountViews.add(binding.amountBottomLeft)
        amountViews.add(binding.amountBottom)
    }

    /**
     * Each key gets its own KeyboardKeyClickListener holding its index in amountViews and the key
     * view itself.
     */
    fun setOnAmountClickListener(listener: (value: Int) -> Unit) = amountViews.forEachIndexed { index, view ->
        view.setOnClickListener(KeyboardKeyClickListener(listener, this, index, view))
    }

    /**
     * binding is lateinit, so calling this before onFinishInflate throws.
     */
    fun setOnOtherClickListener(listener: View.OnClickListener) {
        binding.textView.setOnClickListener(listener)
    }
}
