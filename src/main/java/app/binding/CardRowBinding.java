package app.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import eu.ralnovik.android.R;
import viewutil.ViewBinding;
import viewutil.ViewFinder;

public final class CardRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView schemeIcon;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final AppCompatTextView cardName;
    @NonNull
    public final AppCompatTextView errorText;
    public CardRowBinding(@NonNull final LinearLayout root, @NonNull final CardView card, @NonNull final AppCompatImageView schemeIcon, @NonNull final LinearLayout content, @NonNull final AppCompatTextView cardName, @NonNull final AppCompatTextView errorText) {
        this.root = root;
        this.card = card;
        this.schemeIcon = schemeIcon;
        this.content = content;
        this.cardName = cardName;
        this.errorText = errorText;
    }

    /**
     * Looks up children in order and stops at the first missing one. The root itself is cast to
     * LinearLayout.
     */
    @NonNull
    public static CardRowBinding bind(@NonNull final View view) {
        int _viewId;
        _viewId = R.ViewIds.card_view;
        CardView cardView = (CardView) ViewFinder.findChildViewById(_viewId, view);
        if (cardView != null) {
            // The end icon is required, but the binding never keeps it.
            _viewId = R.ViewIds.iv_end;
            ImageView endIcon = (ImageView) ViewFinder.findChildViewById(_viewId, view);
            if (endIcon != null) {
                _viewId = R.ViewIds.iv_scheme;
                AppCompatImageView schemeView = (AppCompatImageView) ViewFinder.findChildViewById(_viewId, view);
                if (schemeView != null) {
                    // The root layout doubles as the content container
                    LinearLayout rootLayout = (LinearLayout) view;
                    _viewId = R.ViewIds.tv_card_name;
                    AppCompatTextView cardNameView = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
                    if (cardNameView != null) {
                        _viewId = R.ViewIds.tv_error;
                        AppCompatTextView errorView = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
                        if (errorView != null) {
                            // rootLayout is passed twice, so root and content are the same view.
                            return new CardRowBinding(rootLayout, cardView, schemeView, rootLayout, cardNameView, errorView);
                        }
                    }
                }
            }
        }
        // _viewId holds whichever lookup failed, so the message names that child.
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
