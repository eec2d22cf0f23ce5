/*
 * Ties a range-filter layout to its button, range picker, segmented control, toolbar and title.
 * inflate creates the layout with no parent and hands it to bind. bind casts the root and finds
 * each child with findViewById. The constructor stores them all, and getRoot returns the stored
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KSegmentedControl;
import eu.ralnovik.android.designsystem.picker.KRangePicker;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * The root argument is stored, so this binding keeps a reference to its top-level layout.
 */
public final class RangeFilterBinding implements ViewBinding {

    /**
     * Private, unlike the child fields; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final KButton button;
    @NonNull
    public final KRangePicker rangePicker;
    @NonNull
    public final KSegmentedControl segmentedControl;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Root comes first and is stored; the five remaining views are stored in order.
     */
    public RangeFilterBinding(
        @NonNull ConstraintLayout root,
        @NonNull KButton button,
        @NonNull KRangePicker rangePicker,
        @NonNull KSegmentedControl segmentedControl,
        @NonNull MaterialToolbar toolbar,
        @NonNull AppCompatTextView titleText
    ) {
        this.rootView = root;
        this.button = button;
        this.rangePicker = rangePicker;
        this.segmentedControl = segmentedControl;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // The root layout received at bind time.
    return rootView;
  }

  @NonNull
  public static RangeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the view unattached. Layout parameters written
    // on the XML root are not applied until the caller adds the view to a parent.
    return bind(inflater.inflate(R.layout.range_filter, null, false));
  }

  @NonNull
  public static RangeFilterBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws ClassCastException. Each
    // findViewById result takes its type by generic inference from the matching constructor
    // parameter.
    return new RangeFilterBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.button), rootView.findViewById(R.id.rangePicker),
        rootView.findViewById(R.id.segmentedControl), rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.titleText));
  }
}
