/*
 * Holds typed references to the views of the lyrics_fragment layout, plus a bindable
 * LyricsViewModel slot. It offers static inflate and bind factories, and every one of them hands
 * R.layout.lyrics_fragment to the data binding runtime. This abstract class fixes the view fields,
 * while LyricsFragmentBindingImpl fills them from its mapped view array and implements
 * setViewModel. Callers either inflate a new tree or bind an existing one, then read the public
 * view fields and set the view model.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.pelreto.infiny.ui.lyrics.LyricsViewModel;

public abstract class LyricsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TintableImageButton buttonClose;

  @NonNull
  public final CardView cardviewCoverContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageLyricsBackgroundCover;

  @NonNull
  public final ImageView imageLyricsCover;

  @NonNull
  public final ConstraintLayout lyrics;

  @NonNull
  public final RecyclerView recyclerviewLyrics;

  @NonNull
  public final TextView textviewLyricsSubtitle;

  @NonNull
  public final TextView textviewLyricsTitle;

  @NonNull
  public final View viewAlphaBackground;

  /**
   * Backing field for the viewModel variable. getViewModel returns it directly and setViewModel
   * writes it, so it stays null until a view model is set.
   */
  @Bindable
  protected LyricsViewModel mViewModel;

  /**
   * Takes every view already resolved by LyricsFragmentBindingImpl. The fields are final, so a
   * binding keeps the same view instances for its whole life.
   */
  protected LyricsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton buttonClose, CardView cardviewCoverContainer,
      ConstraintLayout constraintLayout, ImageView imageLyricsBackgroundCover,
      ImageView imageLyricsCover, ConstraintLayout lyrics, RecyclerView recyclerviewLyrics,
      TextView textviewLyricsSubtitle, TextView textviewLyricsTitle, View viewAlphaBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.constraintLayout = constraintLayout;
    this.imageLyricsBackgroundCover = imageLyricsBackgroundCover;
    this.imageLyricsCover = imageLyricsCover;
    this.lyrics = lyrics;
    this.recyclerviewLyrics = recyclerviewLyrics;
    this.textviewLyricsSubtitle = textviewLyricsSubtitle;
    this.textviewLyricsTitle = textviewLyricsTitle;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  public abstract void setViewModel(@Nullable LyricsViewModel viewModel);

  @Nullable
  public LyricsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component, which the deprecated overload lets a caller replace.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates and binds in one step, so the returned object already holds the
    // view fields of the new tree.
    return ViewDataBinding.<LyricsFragmentBinding>inflateInternal(inflater, R.layout.lyrics_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return ViewDataBinding.<LyricsFragmentBinding>inflateInternal(inflater, R.layout.lyrics_fragment, null, false, component);
  }

  public static LyricsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LyricsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from lyrics_fragment, because the binding
    // runtime picks the concrete binding class from that layout id.
    return (LyricsFragmentBinding)bind(component, view, R.layout.lyrics_fragment);
  }
}
