/*
 * Gives typed access to a WebView and its loading ProgressBar under a CoordinatorLayout root.
 * inflate creates the layout detached, attaches it on request, and passes the root to bind, which
 * looks up both views and builds the binding.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class ActivityInfinyNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressbarWebviewLoading;

  @NonNull
  public final WebView webview;

  private ActivityInfinyNewsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressbarWebviewLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressbarWebviewLoading = progressbarWebviewLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_infiny_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order with id set first, so a break leaves id on the first missing view; if
    // the progress bar is absent, the webview is never searched.
    missingId: {
      id = R.id.progressbar_webview_loading;
      ProgressBar progressbarWebviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarWebviewLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout throws
      // ClassCastException.
      return new ActivityInfinyNewsDetailBinding((CoordinatorLayout) rootView,
          progressbarWebviewLoading, webview);
    }
    // The missing ID, for example R.id.webview, is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
