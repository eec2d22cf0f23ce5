/*
 * Binds the forgotten-passcode birthdate check screen: a birthdate input view and a round continue
 * button under a ConstraintLayout root. The inflate overloads create the tree and call bind. bind
 * requires both ids to resolve, checks them in order, and builds the instance through the private
 * constructor only when both are present.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KBirthdateView;

/**
 * Binds layout fragment_check_birthdate: the birthdate check of a forgotten passcode: the birthdate fields and a round continue button.
 */
public final class FragmentCheckBirthdateBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final KBirthdateView birthdayView;
    @NonNull
    public final KardButtonCircle kbuttonDateOfBirthFab;

    /**
     * Called only from bind with two lookups already checked for null.
     */
    private FragmentCheckBirthdateBinding(@NonNull ConstraintLayout rootView, @NonNull KBirthdateView birthdayView, @NonNull KardButtonCircle kbuttonDateOfBirthFab) {
        this.rootView = rootView;
        this.birthdayView = birthdayView;
        this.kbuttonDateOfBirthFab = kbuttonDateOfBirthFab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckBirthdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckBirthdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached here; the optional addView below does that.
        View root = inflater.inflate(R.layout.fragment_check_birthdate, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckBirthdateBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // If both views are missing, the error names birthdayView, because it is checked
            // first.
            id = R.id.birthdayView;
            KBirthdateView birthdayView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayView == null) {
                break missingId;
            }
            id = R.id.kbuttonDateOfBirthFab;
            KardButtonCircle kbuttonDateOfBirthFab = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonDateOfBirthFab == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root, or the cast throws ClassCastException.
            return new FragmentCheckBirthdateBinding((ConstraintLayout) rootView, birthdayView, kbuttonDateOfBirthFab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
