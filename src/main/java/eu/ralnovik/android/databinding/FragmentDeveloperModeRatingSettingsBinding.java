/*
 * Binds the developer rating settings screen: four text editors under a LinearLayout root. The
 * inflate overloads build the tree and call bind. bind fetches each editor by id, in declaration
 * order, and throws a NullPointerException that names the first one missing. Fields hold only the
 * editors; nothing here reads, parses or checks their text, so turning entries into numbers is
 * left to the caller.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_developer_mode_rating_settings: the developer rating settings: four fields.
 */
public final class FragmentDeveloperModeRatingSettingsBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatEditText appOpeningEdt;
    @NonNull
    public final AppCompatEditText appVersionEdt;
    @NonNull
    public final AppCompatEditText daysEdt;
    @NonNull
    public final AppCompatEditText yearlyCountEdt;

    /**
     * Only bind calls this, after confirming that each of the four editors exists.
     */
    private FragmentDeveloperModeRatingSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText appOpeningEdt, @NonNull AppCompatEditText appVersionEdt, @NonNull AppCompatEditText daysEdt, @NonNull AppCompatEditText yearlyCountEdt) {
        this.rootView = rootView;
        this.appOpeningEdt = appOpeningEdt;
        this.appVersionEdt = appVersionEdt;
        this.daysEdt = daysEdt;
        this.yearlyCountEdt = yearlyCountEdt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeveloperModeRatingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout attributes have nothing to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeveloperModeRatingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; the flag below alone decides whether the view joins parent.
        View root = inflater.inflate(R.layout.fragment_developer_mode_rating_settings, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeveloperModeRatingSettingsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // Checked first: if appOpeningEdt and daysEdt are both absent, the reported id is
            // appOpeningEdt.
            id = R.id.appOpeningEdt;
            AppCompatEditText appOpeningEdt = ViewBindings.findChildViewById(rootView, id);
            if (appOpeningEdt == null) {
                break missingId;
            }
            id = R.id.appVersionEdt;
            AppCompatEditText appVersionEdt = ViewBindings.findChildViewById(rootView, id);
            if (appVersionEdt == null) {
                break missingId;
            }
            id = R.id.daysEdt;
            // All four editors share one type, so only distinct ids keep the fields from binding
            // the wrong box.
            AppCompatEditText daysEdt = ViewBindings.findChildViewById(rootView, id);
            if (daysEdt == null) {
                break missingId;
            }
            id = R.id.yearlyCountEdt;
            AppCompatEditText yearlyCountEdt = ViewBindings.findChildViewById(rootView, id);
            if (yearlyCountEdt == null) {
                break missingId;
            }
            // Throws ClassCastException if the root view is not a LinearLayout.
            return new FragmentDeveloperModeRatingSettingsBinding((LinearLayout) rootView, appOpeningEdt, appVersionEdt, daysEdt, yearlyCountEdt);
        }
        // Converts the failed numeric id into its full resource name, ending in id/ and the view's
        // name, to make the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
