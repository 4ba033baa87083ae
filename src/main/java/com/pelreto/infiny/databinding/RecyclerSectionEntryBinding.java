/*
 * Wraps the view tree of the recycler_section_entry layout, whose root is a FrameLayout, and
 * exposes its container, image and three text views as final fields so that callers reach them
 * without repeated lookups. Both inflate methods end in bind, and callers that already hold a root
 * view can call bind directly. bind resolves each child by ID in a fixed order and either returns
 * a fully populated binding or throws, so a returned instance never holds a null view.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelreto.infiny.R;

public final class RecyclerSectionEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contraintlayoutEntryContainer;

  @NonNull
  public final ImageView imageviewSectionEntryImage;

  @NonNull
  public final TextView textviewSectionEntryDate;

  @NonNull
  public final TextView textviewSectionEntrySubtitle;

  @NonNull
  public final TextView textviewSectionEntryTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private RecyclerSectionEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contraintlayoutEntryContainer,
      @NonNull ImageView imageviewSectionEntryImage, @NonNull TextView textviewSectionEntryDate,
      @NonNull TextView textviewSectionEntrySubtitle, @NonNull TextView textviewSectionEntryTitle) {
    this.rootView = rootView;
    this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
    this.imageviewSectionEntryImage = imageviewSectionEntryImage;
    this.textviewSectionEntryDate = textviewSectionEntryDate;
    this.textviewSectionEntrySubtitle = textviewSectionEntrySubtitle;
    this.textviewSectionEntryTitle = textviewSectionEntryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no parent from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSectionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. The parent is still passed so that the root's layout params are created for
    // it.
    View root = inflater.inflate(R.layout.recycler_section_entry, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionEntryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed, and the error message can name it.
    int id;
    // Each lookup leaves this block on the first view it cannot find, and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.contraintlayout_entry_container;
      ConstraintLayout contraintlayoutEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (contraintlayoutEntryContainer == null) {
        break missingId;
      }

      id = R.id.imageview_section_entry_image;
      ImageView imageviewSectionEntryImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSectionEntryImage == null) {
        break missingId;
      }

      id = R.id.textview_section_entry_date;
      TextView textviewSectionEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionEntryDate == null) {
        break missingId;
      }

      id = R.id.textview_section_entry_subtitle;
      TextView textviewSectionEntrySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionEntrySubtitle == null) {
        break missingId;
      }

      id = R.id.textview_section_entry_title;
      TextView textviewSectionEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSectionEntryTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type would throw
      // ClassCastException.
      return new RecyclerSectionEntryBinding((FrameLayout) rootView, contraintlayoutEntryContainer,
          imageviewSectionEntryImage, textviewSectionEntryDate, textviewSectionEntrySubtitle,
          textviewSectionEntryTitle);
    }
    // Turns the numeric ID into its full resource name. For example, a missing title view yields a
    // name of the form com.pelreto.infiny:id/textview_section_entry_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
