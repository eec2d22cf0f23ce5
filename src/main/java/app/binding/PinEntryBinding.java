/*
 * Binds a code-entry layout made of one edit field, six pin views and six text views. bind looks
 * up the ids under the given view in a fixed order, stops at the first one that is absent and
 * throws with that id's resource name. When all are found, it builds the binding. No root is
 * stored, so getRoot climbs from the edit field instead.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinEntryBinding implements ViewBinding {

    @NonNull
    public final EditText editCode;
    @NonNull
    public final View pin1;
    @NonNull
    public final View pin2;
    @NonNull
    public final View pin3;
    @NonNull
    public final View pin4;
    @NonNull
    public final View pin5;
    @NonNull
    public final View pin6;
    @NonNull
    public final TextView textPin1;
    @NonNull
    public final TextView textPin2;
    @NonNull
    public final TextView textPin3;
    @NonNull
    public final TextView textPin4;
    @NonNull
    public final TextView textPin5;
    @NonNull
    public final TextView textPin6;

    /**
     * Thirteen parameters in field order: editCode, then pin1 to pin6, then textPin1 to textPin6.
     * The pins share View and the texts share TextView, so only position tells them apart.
     */
    public PinEntryBinding(
        @NonNull EditText editCode,
        @NonNull View pin1,
        @NonNull View pin2,
        @NonNull View pin3,
        @NonNull View pin4,
        @NonNull View pin5,
        @NonNull View pin6,
        @NonNull TextView textPin1,
        @NonNull TextView textPin2,
        @NonNull TextView textPin3,
        @NonNull TextView textPin4,
        @NonNull TextView textPin5,
        @NonNull TextView textPin6
    ) {
        this.editCode = editCode;
        this.pin1 = pin1;
        this.pin2 = pin2;
        this.pin3 = pin3;
        this.pin4 = pin4;
        this.pin5 = pin5;
        this.pin6 = pin6;
        this.textPin1 = textPin1;
        this.textPin2 = textPin2;
        this.textPin3 = textPin3;
        this.textPin4 = textPin4;
        this.textPin5 = textPin5;
        this.textPin6 = textPin6;
    }

    /**
     * view should be the layout root, since each lookup searches only its descendants.
     */
    @NonNull
    public static PinEntryBinding bind(@NonNull View view) {
        // These are declared final but left unassigned. Each is assigned once inside the block,
        // and none is read on a break path, so Java's definite-assignment rules accept them.
        final EditText editCode;
        final View pin1;
        final View pin2;
        final View pin3;
        final View pin4;
        final View pin5;
        final View pin6;
        final TextView textPin1;
        final TextView textPin2;
        final TextView textPin3;
        final TextView textPin4;
        final TextView textPin5;
        final TextView textPin6;
        // Set just before each lookup, so after a break it holds the id of the view that was
        // absent.
        int id;
        // A labeled block: break missingId jumps past the return to the error code, which avoids
        // nesting an if for each of the thirteen views.
        missingId: {
            id = R.id.editCode;
            // The explicit cast also checks the type. If a view with this id exists but is not an
            // EditText, a ClassCastException is thrown instead of taking the null path.
            editCode = (EditText) ViewBindings.findChildViewById(view, R.id.editCode);
            if (editCode == null) {
                break missingId;
            }
            id = R.id.pin1;
            // Pins stay plain View, so any view type with this id is accepted; only absence fails.
            pin1 = ViewBindings.findChildViewById(view, R.id.pin1);
            if (pin1 == null) {
                break missingId;
            }
            id = R.id.pin2;
            pin2 = ViewBindings.findChildViewById(view, R.id.pin2);
            if (pin2 == null) {
                break missingId;
            }
            id = R.id.pin3;
            pin3 = ViewBindings.findChildViewById(view, R.id.pin3);
            // For example, if pin3 is absent the block exits here with id equal to R.id.pin3. pin1
            // and pin2 were already found, and no later lookup runs, so only the first missing
            // view is reported.
            if (pin3 == null) {
                break missingId;
            }
            id = R.id.pin4;
            pin4 = ViewBindings.findChildViewById(view, R.id.pin4);
            if (pin4 == null) {
                break missingId;
            }
            id = R.id.pin5;
            pin5 = ViewBindings.findChildViewById(view, R.id.pin5);
            if (pin5 == null) {
                break missingId;
            }
            id = R.id.pin6;
            pin6 = ViewBindings.findChildViewById(view, R.id.pin6);
            if (pin6 == null) {
                break missingId;
            }
            id = R.id.textPin1;
            // Text pins are cast like editCode, so a non-TextView with this id throws rather than
            // breaking out.
            textPin1 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin1);
            if (textPin1 == null) {
                break missingId;
            }
            id = R.id.textPin2;
            textPin2 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin2);
            if (textPin2 == null) {
                break missingId;
            }
            id = R.id.textPin3;
            textPin3 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin3);
            if (textPin3 == null) {
                break missingId;
            }
            id = R.id.textPin4;
            textPin4 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin4);
            if (textPin4 == null) {
                break missingId;
            }
            id = R.id.textPin5;
            textPin5 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin5);
            if (textPin5 == null) {
                break missingId;
            }
            id = R.id.textPin6;
            textPin6 = (TextView) ViewBindings.findChildViewById(view, R.id.textPin6);
            if (textPin6 == null) {
                break missingId;
            }
            // The root view is expected to be a ConstraintLayout
            ConstraintLayout root = (ConstraintLayout) view;
            // Reached only when all thirteen lookups succeed. The views go to the constructor in
            // field order.
            return new PinEntryBinding(editCode, pin1, pin2, pin3, pin4, pin5, pin6, textPin1, textPin2, textPin3, textPin4, textPin5, textPin6);
        }
        // getResourceName turns the integer id into its package:type/entry name, which makes the
        // message readable.
        final String missingId = view.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return editCode.getRootView();
  }
}
