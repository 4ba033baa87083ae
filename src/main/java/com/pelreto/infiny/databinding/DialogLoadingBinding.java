/*
 * Binds the dialog_loading layout, a FrameLayout root holding a progress bar and a background
 * view, to typed fields. Both inflate overloads funnel into bind, which finds the two children by
 * id and stops at the first one missing.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressviewDialogLoading;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, unlike
   * progressviewDialogLoading, which must be a ProgressBar.
   */
  @NonNull
  public final View viewLoadingProgressbarBackground;

  private DialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressviewDialogLoading,
      @NonNull View viewLoadingProgressbarBackground) {
    this.rootView = rootView;
    this.progressviewDialogLoading = progressviewDialogLoading;
    this.viewLoadingProgressbarBackground = viewLoadingProgressbarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break exits to the throw with id set to the failed lookup: if the progress bar is found
    // but the background is not, the message names R.id.view_loading_progressbar_background.
    missingId: {
      id = R.id.progressview_dialog_loading;
      ProgressBar progressviewDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressviewDialogLoading == null) {
        break missingId;
      }

      id = R.id.view_loading_progressbar_background;
      View viewLoadingProgressbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingProgressbarBackground == null) {
        break missingId;
      }

      // The FrameLayout cast is applied only after both children are found.
      return new DialogLoadingBinding((FrameLayout) rootView, progressviewDialogLoading,
          viewLoadingProgressbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
