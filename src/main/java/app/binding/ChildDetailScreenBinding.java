/*
 * Holds typed references to the views of one inflated child-detail layout. Both inflate methods
 * build the view tree and pass it to bind, which can also be called on a root inflated elsewhere.
 * bind looks up nineteen views below the root in a fixed order and builds the binding only when
 * every one is found; the first absent view turns into a NullPointerException naming it. Once
 * built, each field points at the same view for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout activity_child_detail: ChildDetailActivity's screen of one child (avatar, name, balance,
 * the banner, the send / cards / subscription buttons, the no-phone block, the settings rows) and its loader.
 */
public final class ChildDetailScreenBinding implements ViewBinding {
    /**
     * The root must be a FrameLayout, since bind casts it; it is reached only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout screen;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final AppCompatTextView firstname;
    @NonNull
    public final AppCompatTextView balance;
    @NonNull
    public final AppCompatTextView amount;
    @NonNull
    public final AppCompatTextView hiddenBalance;
    @NonNull
    public final ProgressBar groupCards;
    @NonNull
    public final FrameLayout bannerLayout;
    @NonNull
    public final View gradient;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final KButton buttonSend;
    @NonNull
    public final KButton btnCards;
    @NonNull
    public final KButton btnSubDetail;
    @NonNull
    public final LinearLayout layoutNoPhone;
    @NonNull
    public final AppCompatTextView tvNoPhone;
    @NonNull
    public final KButton btnAddPhone;
    @NonNull
    public final RecyclerView rvSettings;

    private ChildDetailScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout screen, @NonNull ProgressBar loader, @NonNull AppCompatImageView btnBack, @NonNull AvatarView avatar, @NonNull AppCompatTextView firstname, @NonNull AppCompatTextView balance, @NonNull AppCompatTextView amount, @NonNull AppCompatTextView hiddenBalance, @NonNull ProgressBar groupCards, @NonNull FrameLayout bannerLayout, @NonNull View gradient, @NonNull LinearLayout buttonLayout, @NonNull KButton buttonSend, @NonNull KButton btnCards, @NonNull KButton btnSubDetail, @NonNull LinearLayout layoutNoPhone, @NonNull AppCompatTextView tvNoPhone, @NonNull KButton btnAddPhone, @NonNull RecyclerView rvSettings) {
        this.rootView = rootView;
        this.screen = screen;
        this.loader = loader;
        this.btnBack = btnBack;
        this.avatar = avatar;
        this.firstname = firstname;
        this.balance = balance;
        this.amount = amount;
        this.hiddenBalance = hiddenBalance;
        this.groupCards = groupCards;
        this.bannerLayout = bannerLayout;
        this.gradient = gradient;
        this.buttonLayout = buttonLayout;
        this.buttonSend = buttonSend;
        this.btnCards = btnCards;
        this.btnSubDetail = btnSubDetail;
        this.layoutNoPhone = layoutNoPhone;
        this.tvNoPhone = tvNoPhone;
        this.btnAddPhone = btnAddPhone;
        this.rvSettings = rvSettings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the exact view given to bind, typed as FrameLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ChildDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no layout parameters for the root from its
        // layout attributes, so whoever later adds the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChildDetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself: with a parent it only takes layout
        // parameters from it, and the view is added by hand just below, so bind runs on the same
        // complete tree either way.
        View root = inflater.inflate(R.layout.activity_child_detail, parent, false);
        // parent may be null only when attachToParent is false; true with a null parent throws a
        // NullPointerException at addView before any lookup runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChildDetailScreenBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The lookup order decides which view is reported: if both loader and avatar are absent,
        // id still holds R.id.loader when the block breaks, so loader is the one named.
        missingId: {
            id = R.id.screen;
            // findChildViewById searches below rootView, not rootView itself. Its result takes the
            // type of the variable, so a view of another class under an expected id throws a
            // ClassCastException here, not the missing-view exception.
            LinearLayout screen = ViewBindings.findChildViewById(rootView, id);
            if (screen == null) {
                break missingId;
            }
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.btnBack;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.firstname;
            AppCompatTextView firstname = ViewBindings.findChildViewById(rootView, id);
            if (firstname == null) {
                break missingId;
            }
            id = R.id.balance;
            AppCompatTextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }
            id = R.id.amount;
            AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            id = R.id.hiddenBalance;
            AppCompatTextView hiddenBalance = ViewBindings.findChildViewById(rootView, id);
            if (hiddenBalance == null) {
                break missingId;
            }
            id = R.id.groupCards;
            ProgressBar groupCards = ViewBindings.findChildViewById(rootView, id);
            if (groupCards == null) {
                break missingId;
            }
            id = R.id.bannerLayout;
            FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }
            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }
            id = R.id.buttonLayout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }
            id = R.id.buttonSend;
            KButton buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }
            id = R.id.btnCards;
            KButton btnCards = ViewBindings.findChildViewById(rootView, id);
            if (btnCards == null) {
                break missingId;
            }
            id = R.id.btnSubDetail;
            KButton btnSubDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnSubDetail == null) {
                break missingId;
            }
            id = R.id.layoutNoPhone;
            LinearLayout layoutNoPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoPhone == null) {
                break missingId;
            }
            id = R.id.tvNoPhone;
            AppCompatTextView tvNoPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPhone == null) {
                break missingId;
            }
            id = R.id.btnAddPhone;
            KButton btnAddPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPhone == null) {
                break missingId;
            }
            id = R.id.rvSettings;
            RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvSettings == null) {
                break missingId;
            }
            // Reached only when all nineteen lookups succeeded; a root that is not a FrameLayout
            // still throws a ClassCastException here.
            return new ChildDetailScreenBinding((FrameLayout) rootView, screen, loader, btnBack, avatar, firstname, balance, amount, hiddenBalance, groupCards, bannerLayout, gradient, buttonLayout, buttonSend, btnCards, btnSubDetail, layoutNoPhone, tvNoPhone, btnAddPhone, rvSettings);
        }
        // getResourceName turns the numeric id back into a name of the form package:id/entry,
        // ending in id/loader when the loader is absent, so the message names the view rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
