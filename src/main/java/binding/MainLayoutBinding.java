/*
 * Creates or wraps a layout whose top view is a ConstraintLayout and exposes thirteen of its
 * children along with that root. Callers either call inflate, which inflates the layout and then
 * binds it, or call bind on a view they already have. bind checks thirteen ids in a fixed order
 * and returns a binding only when all of them are found; otherwise it throws. The constructor is
 * private, so bind is the one place that builds an instance.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout view_story: the story player of KStory: the timeline tabs, close, logo and picture, the texts, a promo code, the button, the dimmed divider and the left and right tap zones.
 */
public final class MainLayoutBinding implements ViewBinding {
    /**
     * The root is stored rather than worked out, so getRoot returns exactly the view bind
     * received, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final View dividerDim;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final TextView tvPromo;
    @NonNull
    public final KButton btnContinue;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references; which views those
     * are comes from the layout XML.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final View left;
    @NonNull
    public final View right;

    private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs, @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView logo, @NonNull AppCompatImageView icon, @NonNull View dividerDim, @NonNull TextView textPrimary, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvSubtitle, @NonNull TextView tvPromo, @NonNull KButton btnContinue, @NonNull Group group, @NonNull View left, @NonNull View right) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.closeIcon = closeIcon;
        this.logo = logo;
        this.icon = icon;
        this.dividerDim = dividerDim;
        this.textPrimary = textPrimary;
        this.title = title;
        this.tvSubtitle = tvSubtitle;
        this.tvPromo = tvPromo;
        this.btnContinue = btnContinue;
        this.group = group;
        this.left = left;
        this.right = right;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attach, so the root gets no layout params taken from
     * a parent.
     */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own top view rather than the parent,
        // which bind and its ConstraintLayout cast need.
        View root = inflater.inflate(R.layout.view_story, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and the first null stops the search, so later views are not
     * searched and only the first missing id is reported.
     */
    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // For example, a missing btnContinue breaks out after nine successful lookups with id
        // equal to R.id.btnContinue, so the message names only that view.
        missingId: {
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.closeIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.dividerDim;
            View dividerDim = ViewBindings.findChildViewById(rootView, id);
            if (dividerDim == null) {
                break missingId;
            }
            id = R.id.textPrimary;
            TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
            if (textPrimary == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tvPromo;
            TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
            if (tvPromo == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            KButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            id = R.id.left;
            View left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }
            id = R.id.right;
            View right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }
            // Reached only when all thirteen views exist; the cast still throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new MainLayoutBinding((ConstraintLayout) rootView, tabs, closeIcon, logo, icon, dividerDim, textPrimary, title, tvSubtitle, tvPromo, btnContinue, group, left, right);
        }
        // getResourceName gives the full package:type/entry form of the id and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
