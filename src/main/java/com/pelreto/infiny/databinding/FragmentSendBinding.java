/*
 * Wraps the send-screen layout, a ConstraintLayout root holding one required TextView, so callers
 * get a typed reference instead of repeated lookups. Both inflate overloads end in bind, which
 * finds the text view under the root, checks that it exists and builds the immutable binding;
 * getRoot hands the root back for the fragment to use.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class FragmentSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textSend;

  private FragmentSendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textSend) {
    this.rootView = rootView;
    this.textSend = textSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, yet a non-null parent still supplies layout
    // params; attaching happens only in the next step, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the single error path with id still holding
    // the missing view's id.
    missingId: {
      id = R.id.text_send;
      TextView textSend = ViewBindings.findChildViewById(rootView, id);
      if (textSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSendBinding((ConstraintLayout) rootView, textSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
