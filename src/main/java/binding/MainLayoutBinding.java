package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.tabs.TabLayout;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one main layout, filled once in the constructor.
 */
public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final KButton submitButton;
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final View footerDivider;

    /**
     * The arguments are assigned one-to-one to the fields of the same name.
     */
    public MainLayoutBinding(@NonNull ConstraintLayout root,
                             @NonNull KButton submitButton,
                             @NonNull Group group,
                             @NonNull AppCompatImageView logo,
                             @NonNull AppCompatImageView icon,
                             @NonNull AppCompatImageView closeIcon,
                             @NonNull View dividerTop,
                             @NonNull View dividerBottom,
                             @NonNull TabLayout tabs,
                             @NonNull TextView textPrimary,
                             @NonNull TextView textSecondary,
                             @NonNull AppCompatTextView titleView,
                             @NonNull AppCompatTextView subtitleView,
                             @NonNull View footerDivider) {
        this.root = root;
        this.submitButton = submitButton;
        this.group = group;
        this.logo = logo;
        this.icon = icon;
        this.closeIcon = closeIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.tabs = tabs;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerDivider = footerDivider;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
