/*
 * Inflates or wraps the step-list layout, exposing a header, a top image, a title, the steps
 * RecyclerView and a positive and a negative button under a LinearLayout root. Every inflate call
 * funnels into bind. bind resolves the six ids in order, builds the object only once all of them
 * exist, and otherwise throws, naming the first one absent.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_simple_step_list: a list of steps: header, a picture, a title, the steps and two buttons.
 */
public final class FragmentSimpleStepListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageView ivTop;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The RecyclerView for the steps. No adapter or layout manager is set here, so the holder of
     * this object supplies them.
     */
    @NonNull
    public final RecyclerView rvSteps;
    /**
     * kbuttonPositive and kbuttonNegatif share the KButton type, so only the id each is looked up
     * by and the constructor order keep them apart.
     */
    @NonNull
    public final KButton kbuttonPositive;
    @NonNull
    public final KButton kbuttonNegatif;

    /**
     * The two KButton parameters sit side by side. Swapping them still compiles but exchanges the
     * buttons behind the fields.
     */
    private FragmentSimpleStepListBinding(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull AppCompatImageView ivTop, @NonNull AppCompatTextView tvTitle, @NonNull RecyclerView rvSteps, @NonNull KButton kbuttonPositive, @NonNull KButton kbuttonNegatif) {
        this.rootView = rootView;
        this.header = header;
        this.ivTop = ivTop;
        this.tvTitle = tvTitle;
        this.rvSteps = rvSteps;
        this.kbuttonPositive = kbuttonPositive;
        this.kbuttonNegatif = kbuttonNegatif;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSimpleStepListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no parent-derived layout params until a caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSimpleStepListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned View the layout's own root for bind to cast.
        // Attaching to parent happens below, by hand, and requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_simple_step_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSimpleStepListBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // header is checked first and kbuttonNegatif last. For example, with ivTop and rvSteps
            // both missing, the exception names ivTop.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.ivTop;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rvSteps;
            RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
            if (rvSteps == null) {
                break missingId;
            }
            id = R.id.kbuttonPositive;
            KButton kbuttonPositive = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonPositive == null) {
                break missingId;
            }
            id = R.id.kbuttonNegatif;
            KButton kbuttonNegatif = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonNegatif == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a LinearLayout, after
            // all six lookups have passed.
            return new FragmentSimpleStepListBinding((LinearLayout) rootView, header, ivTop, tvTitle, rvSteps, kbuttonPositive, kbuttonNegatif);
        }
        // id still holds the value from the step that failed, for example R.id.rvSteps, and is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
