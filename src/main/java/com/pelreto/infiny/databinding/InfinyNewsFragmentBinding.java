/*
 * Binds the news list layout, a FrameLayout root holding one required RecyclerView. Both inflate
 * overloads produce a detached tree unless attachment is requested. bind then looks up the list
 * and wraps root and list in an immutable binding, or throws a NullPointerException naming the id
 * when the list is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class InfinyNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewInfinyNews;

  private InfinyNewsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewInfinyNews) {
    this.rootView = rootView;
    this.recyclerviewInfinyNews = recyclerviewInfinyNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.infiny_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyNewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path with id still set.
    missingId: {
      id = R.id.recyclerview_infiny_news;
      RecyclerView recyclerviewInfinyNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewInfinyNews == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different root type throws ClassCastException.
      return new InfinyNewsFragmentBinding((FrameLayout) rootView, recyclerviewInfinyNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
