/*
 * Binds the news_feed_detail_fragment layout: a ConstraintLayout root holding a ProgressBar and a
 * WebView. The inflate overloads inflate without attaching, add the root to the parent when asked,
 * and pass it to bind. bind resolves the two children in order and fails on the first one that is
 * absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class NewsFeedDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressbarWebviewLoading;

  @NonNull
  public final WebView webview;

  private NewsFeedDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressbarWebviewLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressbarWebviewLoading = progressbarWebviewLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that bind receives the layout root itself; attaching
    // afterwards still keeps the layout params taken from the parent.
    View root = inflater.inflate(R.layout.news_feed_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Suppose the progress bar is found but the WebView is not: id still holds R.id.webview when
    // the block is left, and the exception message carries that resource name.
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

      // The ConstraintLayout cast throws ClassCastException if the inflated root has another type.
      return new NewsFeedDetailFragmentBinding((ConstraintLayout) rootView,
          progressbarWebviewLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
