/*
 * Holds the LinearLayout root of layout fragment_child_explanation and nine required children: a
 * HeaderView, four text views, a CardView with an image, a LottieAnimationView and a KButton.
 * inflate inflates the layout detached, attaches it to a parent when asked, and calls bind. bind
 * looks the children up by id in declaration order and builds the binding only when all nine are
 * found. The first absent view stops the search and raises NullPointerException naming it, so
 * every final field of a built binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_child_explanation: the explanation for a child: header, a title, subtitles, the reward, a picture card, a loader and a button.
 */
public final class FragmentBelbeRenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A HeaderView from this app's common UI package; bind throws ClassCastException if the view
     * with this id has another type.
     */
    @NonNull
    public final HeaderView headerBelbeRen;
    @NonNull
    public final AppCompatTextView tvBelbeRenTitle;
    @NonNull
    public final AppCompatTextView tvBelbeRenSubtitle;
    @NonNull
    public final AppCompatTextView tvExplanationReward;
    @NonNull
    public final CardView cvBelbeRen;
    @NonNull
    public final AppCompatImageView ivBelbeRen;
    /**
     * The Lottie animation view, stored like the other children; the binding neither starts nor
     * stops it.
     */
    @NonNull
    public final LottieAnimationView lavBelbeRenLoader;
    @NonNull
    public final AppCompatTextView tvBelbeRenSubtitleBottom;
    @NonNull
    public final KButton kbuttonBelbeRenTalkBefore;

    private FragmentBelbeRenBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerBelbeRen, @NonNull AppCompatTextView tvBelbeRenTitle, @NonNull AppCompatTextView tvBelbeRenSubtitle, @NonNull AppCompatTextView tvExplanationReward, @NonNull CardView cvBelbeRen, @NonNull AppCompatImageView ivBelbeRen, @NonNull LottieAnimationView lavBelbeRenLoader, @NonNull AppCompatTextView tvBelbeRenSubtitleBottom, @NonNull KButton kbuttonBelbeRenTalkBefore) {
        this.rootView = rootView;
        this.headerBelbeRen = headerBelbeRen;
        this.tvBelbeRenTitle = tvBelbeRenTitle;
        this.tvBelbeRenSubtitle = tvBelbeRenSubtitle;
        this.tvExplanationReward = tvExplanationReward;
        this.cvBelbeRen = cvBelbeRen;
        this.ivBelbeRen = ivBelbeRen;
        this.lavBelbeRenLoader = lavBelbeRenLoader;
        this.tvBelbeRenSubtitleBottom = tvBelbeRenSubtitleBottom;
        this.kbuttonBelbeRenTalkBefore = kbuttonBelbeRenTalkBefore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelbeRenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBelbeRenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives the root layout params, and addView below attaches it, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_child_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelbeRenBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Each lookup searches the root's descendants; for example, with the header and the title
        // found but tvBelbeRenSubtitle missing, id stays R.id.tvBelbeRenSubtitle at the break and
        // the six later views are not searched.
        missingId: {
            id = R.id.headerBelbeRen;
            HeaderView headerBelbeRen = ViewBindings.findChildViewById(rootView, id);
            if (headerBelbeRen == null) {
                break missingId;
            }
            id = R.id.tvBelbeRenTitle;
            AppCompatTextView tvBelbeRenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBelbeRenTitle == null) {
                break missingId;
            }
            id = R.id.tvBelbeRenSubtitle;
            AppCompatTextView tvBelbeRenSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBelbeRenSubtitle == null) {
                break missingId;
            }
            id = R.id.tvExplanationReward;
            AppCompatTextView tvExplanationReward = ViewBindings.findChildViewById(rootView, id);
            if (tvExplanationReward == null) {
                break missingId;
            }
            id = R.id.cvBelbeRen;
            CardView cvBelbeRen = ViewBindings.findChildViewById(rootView, id);
            if (cvBelbeRen == null) {
                break missingId;
            }
            id = R.id.ivBelbeRen;
            AppCompatImageView ivBelbeRen = ViewBindings.findChildViewById(rootView, id);
            if (ivBelbeRen == null) {
                break missingId;
            }
            // The loader must be a LottieAnimationView, or this assignment throws
            // ClassCastException rather than taking the missing-view path.
            id = R.id.lavBelbeRenLoader;
            LottieAnimationView lavBelbeRenLoader = ViewBindings.findChildViewById(rootView, id);
            if (lavBelbeRenLoader == null) {
                break missingId;
            }
            id = R.id.tvBelbeRenSubtitleBottom;
            AppCompatTextView tvBelbeRenSubtitleBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBelbeRenSubtitleBottom == null) {
                break missingId;
            }
            id = R.id.kbuttonBelbeRenTalkBefore;
            KButton kbuttonBelbeRenTalkBefore = ViewBindings.findChildViewById(rootView, id);
            if (kbuttonBelbeRenTalkBefore == null) {
                break missingId;
            }
            // Arguments follow the constructor order, and four of them share the type
            // AppCompatTextView, so swapping two text views would still compile but bind the wrong
            // fields.
            return new FragmentBelbeRenBinding((LinearLayout) rootView, headerBelbeRen, tvBelbeRenTitle, tvBelbeRenSubtitle, tvExplanationReward, cvBelbeRen, ivBelbeRen, lavBelbeRenLoader, tvBelbeRenSubtitleBottom, kbuttonBelbeRenTalkBefore);
        }
        // Reached only by a break, so id names the first missing child, which getResourceName
        // gives in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
