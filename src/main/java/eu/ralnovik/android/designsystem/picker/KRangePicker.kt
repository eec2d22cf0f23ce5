/*
 * Lets the user pick a from–to pair out of one shared values list, using two snapping pickers. The
 * start picker lists every value. When a chosen start passes the current end, the end picker's
 * list is cut down to the values from that start onward. valueFrom and valueTo are observed
 * properties, and whenever either actually changes they report both current values to the range
 * listener. The binding and adapters are created in init, but the lists, snappers and layout
 * managers are only attached in onFinishInflate.
 */
package eu.ralnovik.android.designsystem.picker

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import binding.KRangePickerBinding
import eu.ralnovik.android.R
import kotlin.properties.Delegates
import ui.picker.PickerSnapHelper

class KRangePicker(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    internal val fromSnapper = PickerSnapHelper()
    private val toSnapper = PickerSnapHelper()
    internal val values = ArrayList<PickerAdapter.PickerItem>()
    private var onRangeChangeListener: (from: String, to: String) -> Unit = { _, _ -> }
    internal var fromIndex = 0
    internal var toIndex = 0
    /**
     * Setting the same string again does not fire the listener. A real change reports the new
     * start together with the current end.
     */
    internal var valueFrom: String by Delegates.observable("") { _, from, to -> if (from != to) onRangeChangeListener.invoke(to, valueTo) }
    internal var valueTo: String by Delegates.observable("") { _, from, to -> if (from != to) onRangeChangeListener.invoke(valueFrom, to) }
    val binding: KRangePickerBinding
    internal val fromAdapter: PickerAdapter
    internal val toAdapter: PickerAdapter

    init {
        inflate(context, R.layout.view_range_picker, this)

        binding = KRangePickerBinding.bind(this)

        // Stays null if obtainStyledAttributes throws, so finally recycles only an array that was
        // actually obtained. Any failure is logged, and the labels are left unset.
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.KRangePicker,
                0,
                0
            )

            // One attribute labels the start picker, the other the end picker
            val start = typedArray.getString(R.styleable.KRangePicker_krp_startLabel).orEmpty()
            val end = typedArray.getString(R.styleable.KRangePicker_krp_endLabel).orEmpty()

            binding.tvFrom.text = start
            binding.tvTo.text = end
        } catch (e: Exception) {
            Log.e("KRangePicker", e.message ?: "error")
        } finally {
            typedArray?.recycle()
        }

        fromAdapter = PickerAdapter(object : PickerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, value: String) {
                // With no layout manager, neither the index nor the snap is updated, but the value
                // below still changes.
                binding.pickerFrom.layoutManager?.let {
                    fromIndex = position
                    fromSnapper.snapToPosition(it, position)
                }
                // Keep the end of the range from going before its start
                if (fromIndex > values.indexOfFirst { it.value == valueTo }) {
                    updateToRange(fromIndex)
                }
                valueFrom = value
            }
        })

        toAdapter = PickerAdapter(object : PickerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, value: String) {
                binding.pickerTo.layoutManager?.let {
                    toIndex = position
                    toSnapper.snapToPosition(it, position)
                }
                valueTo = value
            }
        })
    }

    var textStart: CharSequence
        get() = binding.tvFrom.text
        set(value) {
            binding.tvFrom.text = value
        }

    var textEnd: CharSequence
        get() = binding.tvTo.text
        set(value) {
            binding.tvTo.text = value
        }

    fun setOnRangeChangeListener(l: (String, String) -> Unit) {
        onRangeChangeListener = l
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.pickerFrom.let { rv ->
            rv.adapter = fromAdapter
            fromAdapter.submitList(values)
            fromSnapper.attachToRecyclerView(rv)
        }

        binding.pickerTo.let { rv ->
            rv.adapter = toAdapter
            toAdapter.submitList(values)
            toSnapper.attachToRecyclerView(rv)
        }

        binding.pickerFrom.run {
            this.layoutManager = PickerLayoutManager(context)
                .also { it.itemSelectedListener = StartIndexListener(this@KRangePicker) }
        }

        binding.pickerTo.run {
            this.layoutManager = PickerLayoutManager(context)
                .also { it.itemSelectedListener = EndIndexListener(this@KRangePicker) }
        }
    }

    internal fun updateToRange(fromIndex: Int) {
        // subList is a view onto values from fromIndex to the end, not a copy.
        val toIndexes = values.subList(fromIndex, values.size)
        val previousSize = toAdapter.items.size
        toAdapter.submitList(toIndexes)

        // && binds tighter than ||, so the end resets either when the list shrank and the start
        // passed the end, or when there is just one value. For example, with a,b,c,d, an end list
        // of 4, toIndex 1 and fromIndex 2, the list becomes c,d and the end moves to c after 300
        // ms.
        if (toIndexes.size < previousSize && this.fromIndex > this.toIndex || values.size == 1) {
            toIndex = fromIndex
            binding.run {
                pickerTo.postDelayed({
                    pickerTo.layoutManager?.let { toSnapper.snapToPosition(it, 0) }
                    valueTo = toAdapter.items[0].value
                }, 300)
            }
        }
    }
}
