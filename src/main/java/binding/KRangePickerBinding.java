/*
 * Binds the range picker layout to typed fields, either by inflating it or from an existing root.
 * The one-argument inflate delegates with no parent and no attachment. The three-argument inflate
 * creates the view unattached and adds it to parent when asked. Both end in bind, which requires
 * all four children and a ConstraintLayout root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout view_range_picker: KRangePicker: the start and end labels over their two wheel pickers.
 */
public final class KRangePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvFrom;
    /**
     * Each wheel is a RecyclerView, and the label and the wheel for one end are bound as separate
     * required views.
     */
    @NonNull
    public final RecyclerView pickerFrom;
    @NonNull
    public final AppCompatTextView tvTo;
    @NonNull
    public final RecyclerView pickerTo;

    private KRangePickerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvFrom, @NonNull RecyclerView pickerFrom, @NonNull AppCompatTextView tvTo, @NonNull RecyclerView pickerTo) {
        this.rootView = rootView;
        this.tvFrom = tvFrom;
        this.pickerFrom = pickerFrom;
        this.tvTo = tvTo;
        this.pickerTo = pickerTo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has nothing to build the root's layout params from, so the
     * root's layout_ attributes in the XML are ignored; the caller supplies params when it adds
     * the view.
     */
    @NonNull
    public static KRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KRangePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_range_picker, parent, false);
        // attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KRangePickerBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Lookup order is start label, start wheel, end label, end wheel. When several views
            // are absent, the first in this order is named.
            id = R.id.tvFrom;
            AppCompatTextView tvFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvFrom == null) {
                break missingId;
            }
            id = R.id.pickerFrom;
            RecyclerView pickerFrom = ViewBindings.findChildViewById(rootView, id);
            if (pickerFrom == null) {
                break missingId;
            }
            id = R.id.tvTo;
            AppCompatTextView tvTo = ViewBindings.findChildViewById(rootView, id);
            if (tvTo == null) {
                break missingId;
            }
            id = R.id.pickerTo;
            RecyclerView pickerTo = ViewBindings.findChildViewById(rootView, id);
            if (pickerTo == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded; the cast then throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new KRangePickerBinding((ConstraintLayout) rootView, tvFrom, pickerFrom, tvTo, pickerTo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
