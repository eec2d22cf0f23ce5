/*
 * Binds a notification list row whose root is a card: bind checks nine child ids in a fixed order,
 * keeps six of them and records the card as the root. Each kept view is also exposed under a
 * second field name, and both names point at the same object, so changes made through either are
 * visible through the other. A binding built directly through the constructor has no recorded
 * card, and its root falls back to the icon's hierarchy.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import eu.ralnovik.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final ImageView readIndicator;
    @NonNull
    public final AppCompatTextView date;
    @NonNull
    public final AppCompatTextView subtitle;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final ConstraintLayout foreground;
    /**
     * Null unless set by bind; it is assigned after construction because the constructor takes no
     * root.
     */
    private CardView rootView;
    /** The same views under the names the notification row's holder reads. */
    @NonNull
    public final ShapeableImageView ivIcon;
    @NonNull
    public final ImageView ivRead;
    @NonNull
    public final AppCompatTextView itemNotificationTitle;
    @NonNull
    public final AppCompatTextView itemNotificationSubtitle;
    @NonNull
    public final AppCompatTextView itemNotificationDate;
    /**
     * The constructor fills both the primary fields and their aliases from the same arguments. The
     * three text views share a type, so date, subtitle and title must be passed in exactly this
     * order.
     */
    public NotificationItemBinding(@NonNull final ShapeableImageView icon, @NonNull final ImageView readIndicator, @NonNull final AppCompatTextView date, @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatTextView title, @NonNull final ConstraintLayout foreground) {
        this.icon = icon;
        this.readIndicator = readIndicator;
        this.date = date;
        this.subtitle = subtitle;
        this.title = title;
        this.foreground = foreground;
        this.ivIcon = icon;
        this.ivRead = readIndicator;
        this.itemNotificationTitle = title;
        this.itemNotificationSubtitle = subtitle;
        this.itemNotificationDate = date;
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull final View view) {
        // _viewId records each attempted id; if tv_date is missing, for example, the chain stops
        // with _viewId equal to R.id.tv_date.
        int _viewId;
        _viewId = R.id.iv_delete_icon;
        // The delete icon, the delete title and the background layout must all be present for bind
        // to succeed, although the binding keeps none of them.
        AppCompatImageView deleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, _viewId);
        if (deleteIcon != null) {
            _viewId = R.id.iv_delete_title;
            AppCompatTextView deleteTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
            if (deleteTitle != null) {
                _viewId = R.id.iv_icon;
                ShapeableImageView iconView = (ShapeableImageView) ViewBindings.findChildViewById(view, _viewId);
                if (iconView != null) {
                    _viewId = R.id.iv_read;
                    ImageView readView = (ImageView) ViewBindings.findChildViewById(view, _viewId);
                    if (readView != null) {
                        _viewId = R.id.tv_date;
                        AppCompatTextView dateView = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
                        if (dateView != null) {
                            _viewId = R.id.tv_subtitle;
                            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
                            if (subtitleView != null) {
                                _viewId = R.id.tv_title;
                                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, _viewId);
                                if (titleView != null) {
                                    _viewId = R.id.view_background;
                                    ConstraintLayout backgroundView = (ConstraintLayout) ViewBindings.findChildViewById(view, _viewId);
                                    if (backgroundView != null) {
                                        _viewId = R.id.view_foreground;
                                        ConstraintLayout foregroundView = (ConstraintLayout) ViewBindings.findChildViewById(view, _viewId);
                                        if (foregroundView != null) {
                                            // The root view is expected to be a CardView
                                            CardView root = (CardView) view;
                                            // The cast above throws ClassCastException when the
                                            // passed view is not a CardView, and it runs only
                                            // after every child lookup has succeeded.
                                            NotificationItemBinding binding = new NotificationItemBinding(iconView, readView, dateView, subtitleView, titleView, foregroundView);
                                            binding.rootView = root;
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries the full resource name of that
        // id.
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  /**
   * When no card was recorded, an icon with no parent yields itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The card kept by bind; without it, the top of the first bound view's hierarchy stands for it.
    return rootView != null ? rootView : icon.getRootView();
  }
}
