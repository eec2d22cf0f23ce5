/*
 * Binds activity_spending_limit_setup. inflate builds the layout, and bind looks up the amount
 * field, the save button and the recurrence control in that order, failing on the first one
 * missing. The three views are then wrapped with the LinearLayout root that getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSegmentedControl;

/**
 * Binds layout activity_spending_limit_setup: the recurrence switch, the amount of a child's limit and its save button.
 */
public final class ActivitySpendingLimitSetupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final KButton saveButton;

    @NonNull
    public final KSegmentedControl recurrenceControl;

    /**
     * Fields are assigned in a different order from the parameters. Only the names tie each
     * argument to its field.
     */
    private ActivitySpendingLimitSetupBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull KButton saveButton, @NonNull KSegmentedControl recurrenceControl) {
        this.rootView = rootView;
        this.recurrenceControl = recurrenceControl;
        this.amountInput = amountInput;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpendingLimitSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpendingLimitSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation. It receives the root only when
        // attachToParent is true, and then it must not be null.
        View root = inflater.inflate(R.layout.activity_spending_limit_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpendingLimitSetupBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup is named in the message.
        // For example, with amountInput found and saveButton absent, id is still R.id.saveButton
        // when the throw is reached.
        int id = R.id.amountInput;
        // ViewBindings.findChildViewById searches the root's children, not the root itself. It
        // returns null when the root isn't a ViewGroup.
        EditText amountInput = ViewBindings.findChildViewById(rootView, id);
        if (amountInput != null) {
            id = R.id.saveButton;
            KButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton != null) {
                id = R.id.recurrenceControl;
                KSegmentedControl recurrenceControl = ViewBindings.findChildViewById(rootView, id);
                if (recurrenceControl != null) {
                    return new ActivitySpendingLimitSetupBinding((LinearLayout) rootView, amountInput, saveButton, recurrenceControl);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
