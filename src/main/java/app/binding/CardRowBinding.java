/*
 * Wraps a card row layout: bind looks up each required child by id in a fixed order, and the
 * constructor stores the views it found, with the passed-in view serving as both root and content.
 * The first id that cannot be found ends the lookup and becomes a NullPointerException naming that
 * id. A layout that drops or retypes a child therefore fails at bind time rather than later.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    @NonNull
    public static CardRowBinding bind(@NonNull final View view) {
        // _viewId always holds the id of the lookup just attempted, so after a failed check it
        // names the first missing view; for example, if iv_end is absent, the chain stops there
        // and the message names iv_end.
        int _viewId;
        _viewId = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, _viewId);
        if (cardView != null) {
            _viewId = R.id.iv_end;
            // The end icon must be present for bind to succeed.
            ImageView endIcon = (ImageView) ViewBindings.findChildViewById(view, _viewId);
            if (endIcon != null) {
                _viewId = R.id.iv_scheme;
                AppCompatImageView schemeView = (AppCompatImageView) ViewBindings.findChildViewById(view, _viewId);
                if (schemeView != null) {
                    // The root layout doubles as the content container
                    LinearLayout rootLayout = (LinearLayout) view;
                    _viewId = R.id.tv_card_name;
                    AppCompatTextView cardNameView = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
                    if (cardNameView != null) {
                        _viewId = R.id.tv_error;
                        AppCompatTextView errorView = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
                        if (errorView != null) {
                            return new CardRowBinding(rootLayout, cardView, schemeView, rootLayout, cardNameView, errorView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  /**
   * Returns the view passed to bind, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
