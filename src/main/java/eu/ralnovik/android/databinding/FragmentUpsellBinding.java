/*
 * Binds the upsell offer layout under a ConstraintLayout root: a Group, a header, two images,
 * three texts, a RecyclerView, a background view and a button. inflate builds the tree and gives
 * its root to bind. bind finds the ten children by id in a fixed order and passes them to the
 * constructor, or throws naming the first missing id. The constructor's parameters follow a
 * different order from the fields, which bind has to match.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_upsell: the upsell offer: header, the plan picture, a title, a subtitle, the frequency, the features and a button.
 */
public final class FragmentUpsellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, which applies its visibility to the views it references, so one
     * call here can show or hide several views at once.
     */
    @NonNull
    public final Group groupScreen;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageView ivPlan;
    @NonNull
    public final AppCompatImageView ivTopBackground;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvFrequency;
    @NonNull
    public final RecyclerView rvFeatures;
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewButtonBackground;
    @NonNull
    public final KButton kbuttonUpsell;

    /**
     * Parameters run in a different order from the fields, with kbuttonUpsell before rvFeatures
     * and tvTitle last among the texts. Callers, including bind, must pass views in this order,
     * and several share a type, so a mix-up would not fail to compile.
     */
    public FragmentUpsellBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupScreen, @NonNull HeaderView header, @NonNull AppCompatImageView ivPlan, @NonNull AppCompatImageView ivTopBackground, @NonNull KButton kbuttonUpsell, @NonNull RecyclerView rvFeatures, @NonNull AppCompatTextView tvFrequency, @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle, @NonNull View viewButtonBackground) {
        this.rootView = rootView;
        this.groupScreen = groupScreen;
        this.header = header;
        this.ivPlan = ivPlan;
        this.ivTopBackground = ivTopBackground;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvFrequency = tvFrequency;
        this.rvFeatures = rvFeatures;
        this.viewButtonBackground = viewButtonBackground;
        this.kbuttonUpsell = kbuttonUpsell;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpsellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpsellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root; the parent only shapes layout
        // params and is attached to below when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_upsell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpsellBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Lookup order follows the layout from group_screen to kbutton_upsell. If the header
        // exists but iv_plan does not, id holds R.id.iv_plan when the block is left.
        missingId: {
            id = R.id.group_screen;
            Group groupScreen = ViewBindings.findChildViewById(rootView, id);
            if (groupScreen == null) {
                break missingId;
            }
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.iv_plan;
            AppCompatImageView ivPlan = ViewBindings.findChildViewById(rootView, id);
            if (ivPlan == null) {
                break missingId;
            }
            id = R.id.iv_top_background;
            AppCompatImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBackground == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_frequency;
            AppCompatTextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequency == null) {
                break missingId;
            }
            id = R.id.rv_features;
            RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
            if (rvFeatures == null) {
                break missingId;
            }
            id = R.id.view_button_background;
            View viewButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewButtonBackground == null) {
                break missingId;
            }
            id = R.id.kbutton_upsell;
            KButton kbuttonUpsell = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonUpsell == null) {
                break missingId;
            }
            // Arguments follow the constructor's order, not the lookup order; the root must also
            // be a ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentUpsellBinding((ConstraintLayout) rootView, groupScreen, header, ivPlan, ivTopBackground, kbuttonUpsell, rvFeatures, tvFrequency, tvSubtitle, tvTitle, viewButtonBackground);
        }
        // Maps the failed id to a name such as package:id/iv_plan for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
