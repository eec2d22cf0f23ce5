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
import viewutil.ViewBinding;
import viewutil.ViewFinder;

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
    public NotificationItemBinding(@NonNull final ShapeableImageView icon, @NonNull final ImageView readIndicator, @NonNull final AppCompatTextView date, @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatTextView title, @NonNull final ConstraintLayout foreground) {
        this.icon = icon;
        this.readIndicator = readIndicator;
        this.date = date;
        this.subtitle = subtitle;
        this.title = title;
        this.foreground = foreground;
    }

    /**
     * Looks up each required child by ID in a fixed order. The first one missing stops the lookup.
     */
    @NonNull
    public static NotificationItemBinding bind(@NonNull final View view) {
        // Always holds the ID of the last lookup, so on failure it names the child that was
        // missing.
        int _viewId;
        _viewId = R.ViewIds.iv_delete_icon;
        AppCompatImageView deleteIcon = (AppCompatImageView) ViewFinder.findChildViewById(_viewId, view);
        // The delete icon and delete title must be present, yet neither is kept in the binding.
        if (deleteIcon != null) {
            _viewId = R.ViewIds.iv_delete_title;
            AppCompatTextView deleteTitle = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
            if (deleteTitle != null) {
                _viewId = R.ViewIds.iv_icon;
                ShapeableImageView iconView = (ShapeableImageView) ViewFinder.findChildViewById(_viewId, view);
                if (iconView != null) {
                    _viewId = R.ViewIds.iv_read;
                    ImageView readView = (ImageView) ViewFinder.findChildViewById(_viewId, view);
                    if (readView != null) {
                        _viewId = R.ViewIds.tv_date;
                        AppCompatTextView dateView = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
                        if (dateView != null) {
                            _viewId = R.ViewIds.tv_subtitle;
                            AppCompatTextView subtitleView = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
                            if (subtitleView != null) {
                                _viewId = R.ViewIds.tv_title;
                                AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findChildViewById(_viewId, view);
                                if (titleView != null) {
                                    // The background layout is required here too, though only the
                                    // foreground layout is stored.
                                    _viewId = R.ViewIds.view_background;
                                    ConstraintLayout backgroundView = (ConstraintLayout) ViewFinder.findChildViewById(_viewId, view);
                                    if (backgroundView != null) {
                                        _viewId = R.ViewIds.view_foreground;
                                        ConstraintLayout foregroundView = (ConstraintLayout) ViewFinder.findChildViewById(_viewId, view);
                                        if (foregroundView != null) {
                                            // The root view is expected to be a CardView
                                            CardView root = (CardView) view;
                                            // Argument order must match the constructor: icon,
                                            // read indicator, date, subtitle, title, foreground.
                                            return new NotificationItemBinding(iconView, readView, dateView, subtitleView, titleView, foregroundView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns _viewId into a readable
        // name for the message.
        Resources _res = view.getResources();
        String resourceName = _res.getResourceName(_viewId);
        // A missing child is reported as a NullPointerException rather than a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
