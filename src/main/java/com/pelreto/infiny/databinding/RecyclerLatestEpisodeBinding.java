/*
 * Holds typed references to the recycler_latest_episode layout: a ConstraintLayout root with a
 * Button, a label TextView and a WebView. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up the three children in a fixed order and either builds the holder or
 * throws a NullPointerException naming the first missing id. The constructor is private, so every
 * instance has all three views set.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerLatestEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDummyWebviewClick;

  @NonNull
  public final TextView labelLatestEpisode;

  @NonNull
  public final WebView webview;

  private RecyclerLatestEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDummyWebviewClick, @NonNull TextView labelLatestEpisode,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonDummyWebviewClick = buttonDummyWebviewClick;
    this.labelLatestEpisode = labelLatestEpisode;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLatestEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. Attaching is
    // done by hand, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.recycler_latest_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLatestEpisodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view.
    // For example, if button_dummy_webview_click and label_latest_episode are found but webview is
    // not, the message names webview.
    missingId: {
      id = R.id.button_dummy_webview_click;
      Button buttonDummyWebviewClick = ViewBindings.findChildViewById(rootView, id);
      if (buttonDummyWebviewClick == null) {
        break missingId;
      }

      id = R.id.label_latest_episode;
      TextView labelLatestEpisode = ViewBindings.findChildViewById(rootView, id);
      if (labelLatestEpisode == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new RecyclerLatestEpisodeBinding((ConstraintLayout) rootView, buttonDummyWebviewClick,
          labelLatestEpisode, webview);
    }
    // Converts the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
