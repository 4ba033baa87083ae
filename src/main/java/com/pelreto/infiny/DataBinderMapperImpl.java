/*
 * Translates layout resource IDs and view tags into the data-binding classes for eight layouts.
 * getDataBinder turns a layout ID into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks that the root view's tag names the same layout and constructs the matching *BindingImpl.
 * getLayoutId works in the other direction, from tag to resource ID, and convertBrIdToString reads
 * a small id-to-name table. collectDependencies adds the base-adapters mapper, and all lookup
 * tables are static and filled once by static initializers before any method reads them.
 */
package com.pelreto.infiny;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.databinding.ActivityLoadAppConfigBindingImpl;
import com.pelreto.infiny.databinding.FragmentHomeBindingImpl;
import com.pelreto.infiny.databinding.FragmentSongsBindingImpl;
import com.pelreto.infiny.databinding.LiveFragmentBindingImpl;
import com.pelreto.infiny.databinding.LyricsFragmentBindingImpl;
import com.pelreto.infiny.databinding.PodcastFragmentBindingImpl;
import com.pelreto.infiny.databinding.ShowsFragmentBindingImpl;
import com.pelreto.infiny.databinding.ViewBannerAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout indices run from 1 to 8 and none is 0, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder treats 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYLOADAPPCONFIG = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_FRAGMENTSONGS = 3;

  private static final int LAYOUT_LIVEFRAGMENT = 4;

  private static final int LAYOUT_LYRICSFRAGMENT = 5;

  private static final int LAYOUT_PODCASTFRAGMENT = 6;

  private static final int LAYOUT_SHOWSFRAGMENT = 7;

  private static final int LAYOUT_VIEWBANNERAD = 8;

  /**
   * Maps each layout resource ID to its local index, so the switch in getDataBinder works on small
   * constants instead of resource IDs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.activity_load_app_config, LAYOUT_ACTIVITYLOADAPPCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.fragment_songs, LAYOUT_FRAGMENTSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.live_fragment, LAYOUT_LIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.lyrics_fragment, LAYOUT_LYRICSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.podcast_fragment, LAYOUT_PODCASTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.shows_fragment, LAYOUT_SHOWSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreto.infiny.R.layout.view_banner_ad, LAYOUT_VIEWBANNERAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId of R.layout.fragment_home gives 2, the view's tag must then equal
    // "layout/fragment_home_0", and a FragmentHomeBindingImpl is returned; any other tag throws
    // IllegalArgumentException naming the tag received.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId yields 0, which skips the tag check and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view with no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOADAPPCONFIG: {
          if ("layout/activity_load_app_config_0".equals(tag)) {
            return new ActivityLoadAppConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_load_app_config is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONGS: {
          if ("layout/fragment_songs_0".equals(tag)) {
            return new FragmentSongsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEFRAGMENT: {
          if ("layout/live_fragment_0".equals(tag)) {
            return new LiveFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LYRICSFRAGMENT: {
          if ("layout/lyrics_fragment_0".equals(tag)) {
            return new LyricsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lyrics_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTFRAGMENT: {
          if ("layout/podcast_fragment_0".equals(tag)) {
            return new PodcastFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWSFRAGMENT: {
          if ("layout/shows_fragment_0".equals(tag)) {
            return new ShowsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shows_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBANNERAD: {
          if ("layout/view_banner_ad_0".equals(tag)) {
            return new ViewBannerAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_banner_ad is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for binding-property ids; as a nested static class, its table is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * The tag-to-layout table sits in its own holder class, so it is filled on the first getLayoutId
   * call rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_load_app_config_0", com.pelreto.infiny.R.layout.activity_load_app_config);
      sKeys.put("layout/fragment_home_0", com.pelreto.infiny.R.layout.fragment_home);
      sKeys.put("layout/fragment_songs_0", com.pelreto.infiny.R.layout.fragment_songs);
      sKeys.put("layout/live_fragment_0", com.pelreto.infiny.R.layout.live_fragment);
      sKeys.put("layout/lyrics_fragment_0", com.pelreto.infiny.R.layout.lyrics_fragment);
      sKeys.put("layout/podcast_fragment_0", com.pelreto.infiny.R.layout.podcast_fragment);
      sKeys.put("layout/shows_fragment_0", com.pelreto.infiny.R.layout.shows_fragment);
      sKeys.put("layout/view_banner_ad_0", com.pelreto.infiny.R.layout.view_banner_ad);
    }
  }
}
