/*
 * Implements the live_fragment binding. It maps the layout's views into 43 slots, keeps the
 * included banner-ad binding, and turns view-model state into view properties. Setting the
 * fragment or view model, or a change in one of the two observed LiveData fields (player state and
 * current song), ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose masks they match. Player state sets the
 * visibility of the playback button and the loading spinner, and the song's name fills
 * textviewSongName. Text edits flow back into the song, and favourite-button clicks go to the
 * fragment.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.generated.callback.OnClickListener;

public class LiveFragmentBindingImpl extends LiveFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 43 is the number of binding slots, 0 to 42, and matches the count given to mapBindings.
        // Slot 5, the bottom ad container, includes view_banner_ad, and that layout's binding is
        // stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(5, 
            new String[] {"view_banner_ad"},
            new int[] {6},
            new int[] {R.layout.view_banner_ad});
        // Maps view ids to slots for views located by id. Slots 7 to 42 come from this table;
        // slots 0 to 5 have no entry here, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_alpha_background, 8);
        sViewsWithIds.put(R.id.constraint_layout_playback, 10);
        sViewsWithIds.put(R.id.cardview_cover_container, 11);
        sViewsWithIds.put(R.id.image_cover, 12);
        sViewsWithIds.put(R.id.button_player_state, 13);
        sViewsWithIds.put(R.id.button_back_to_live, 14);
        sViewsWithIds.put(R.id.textview_played_at, 15);
        sViewsWithIds.put(R.id.textview_song_artist, 16);
        sViewsWithIds.put(R.id.constraint_layout_seekable_podcast, 17);
        sViewsWithIds.put(R.id.seekbar_playable_progress, 18);
        sViewsWithIds.put(R.id.textview_elapsed_time, 19);
        sViewsWithIds.put(R.id.textview_remained_time, 20);
        sViewsWithIds.put(R.id.button_previous_track, 21);
        sViewsWithIds.put(R.id.button_next_track, 22);
        sViewsWithIds.put(R.id.image_view_radio_station, 23);
        sViewsWithIds.put(R.id.text_view_station_title, 24);
        sViewsWithIds.put(R.id.button_change_radio_station, 25);
        sViewsWithIds.put(R.id.button_previous_radio_station, 26);
        sViewsWithIds.put(R.id.button_next_radio_station, 27);
        sViewsWithIds.put(R.id.textview_timeline_current_time, 28);
        sViewsWithIds.put(R.id.button_report, 29);
        sViewsWithIds.put(R.id.button_battery_restriction, 30);
        sViewsWithIds.put(R.id.button_request_ignore_battery_optimization, 31);
        sViewsWithIds.put(R.id.imagebutton_player_calendar, 32);
        sViewsWithIds.put(R.id.imagebutton_player_lyrics, 33);
        sViewsWithIds.put(R.id.imagebutton_player_karaoke, 34);
        sViewsWithIds.put(R.id.imagebutton_share, 35);
        sViewsWithIds.put(R.id.button_aux_back_to_live, 36);
        sViewsWithIds.put(R.id.timeline, 37);
        sViewsWithIds.put(R.id.button_timeline_zoom_out, 38);
        sViewsWithIds.put(R.id.button_timeline_zoom_in, 39);
        sViewsWithIds.put(R.id.constraintlayout_ad_container, 40);
        sViewsWithIds.put(R.id.textview_ad, 41);
        sViewsWithIds.put(R.id.ad_view, 42);
        sViewsWithIds.put(R.id.image_background_cover, 7);
        sViewsWithIds.put(R.id.button_open_menu, 9);
    }
    // views
    @Nullable
    private final com.pelreto.infiny.databinding.ViewBannerAdBinding mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textviewSongNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever textviewSongName's text changes. It walks from viewModel to its
        // currentlyPlayedSong LiveData to that LiveData's value, and sets the song's name only if
        // all three are non-null; otherwise the edit is dropped. It changes the Playable in place
        // and never calls setValue on the LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.currentlyPlayedSong.name
            //         is androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textviewSongName)
            java.lang.String textviewSongNameandroidTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textviewSongName);
            // localize variables for thread safety
            // viewModel.currentlyPlayedSong.value
            com.pelreto.infiny.codebase.Playable viewModelCurrentlyPlayedSongValue = null;
            // viewModel.currentlyPlayedSong
            androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> viewModelCurrentlyPlayedSong = null;
            // viewModel
            com.pelreto.infiny.ui.live.LiveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.currentlyPlayedSong != null
            boolean viewModelCurrentlyPlayedSongJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCurrentlyPlayedSong = viewModel.getCurrentlyPlayedSong();

                viewModelCurrentlyPlayedSongJavaLangObjectNull = (viewModelCurrentlyPlayedSong) != (null);
                if (viewModelCurrentlyPlayedSongJavaLangObjectNull) {

                    viewModelCurrentlyPlayedSongValue = viewModelCurrentlyPlayedSong.getValue();

                    if (viewModelCurrentlyPlayedSongValue != null) {
                        // viewModel.currentlyPlayedSong.value.name
                        viewModelCurrentlyPlayedSongValue.setName(((java.lang.String) textviewSongNameandroidTextAttrChanged));
                    }
                }
            }
        }
    };
    // State
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills the 43 slots using sIncludes and sViewsWithIds, then the
     * private constructor unpacks them.
     */
    public LiveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed on is the number of observed LiveData fields, ids 0 and 1 in onFieldChange.
     * Each cast must match the view type actually found in its slot.
     */
    private LiveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.admanager.AdManagerAdView) bindings[42]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.Button) bindings[25]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[22]
            , (com.pelreto.infiny.ui.live.TintableImageButton) bindings[9]
            , (com.pelreto.infiny.ui.live.InfinyPlayerStateButton) bindings[13]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[39]
            , (android.widget.ImageButton) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[35]
            , (com.pelreto.infiny.ui.live.InfinyPlaybackButton) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (com.pelreto.infiny.ui.live.InfinyTimelineView) bindings[37]
            , (android.view.View) bindings[8]
            );
        // These six views, slots 0 to 5, have no entry in sViewsWithIds; their tags are cleared
        // here once mapping has found them.
        this.buttonFavourite.setTag(null);
        this.constraintLayout.setTag(null);
        this.constraintlayoutBottomAdContainer.setTag(null);
        this.infinyPlaybackButton.setTag(null);
        this.mboundView5 = (com.pelreto.infiny.databinding.ViewBannerAdBinding) bindings[6];
        // Registers the included banner binding as a child of this binding.
        setContainedBinding(this.mboundView5);
        this.progressbarLoadingRadio.setTag(null);
        this.textviewSongName.setTag(null);
        // Tags root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelreto.infiny.generated.callback.OnClickListener(this, 1);
        // Called after mCallback1 is assigned, so the first full pass, which attaches that
        // listener, gets a non-null value.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10 instead of ORing it in. 0x10 is the full-refresh bit that
     * every mask in executeBindings includes, so the next pass recomputes every view and
     * reattaches the listeners. The included banner binding is invalidated as well, then one
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView5.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any dirty bit is set here or if the included binding reports pending work. Only
     * executeBindings resets mDirtyFlags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 1 is the fragment and id 2 the view model. Any other id changes nothing and
     * returns false, and a value of the wrong class makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((com.pelreto.infiny.ui.live.LiveFragment) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.pelreto.infiny.ui.live.LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 marks the fragment as changed, but no mask in executeBindings contains it. This
     * rebind therefore updates no view in this layout; the click callback reads mFragment when the
     * click happens instead.
     */
    public void setFragment(@Nullable com.pelreto.infiny.ui.live.LiveFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in both the 0x19 and 0x1a masks. A new view model therefore re-reads both
     * LiveData fields, re-registers their observers, and recomputes both visibilities and the song
     * text.
     */
    public void setViewModel(@Nullable com.pelreto.infiny.ui.live.LiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forwarded so the included banner layout gets the same lifecycle owner for its own LiveData
     * observation.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId matches the id passed to updateLiveDataRegistration: 0 for player state, 1 for
     * the current song. Returning true asks for a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayerState((androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentlyPlayedSong((androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData's value itself changed. That sets bit 0x1, which only the 0x19
     * and 0x1b masks match, so the two visibilities are recomputed; any other fieldId is ignored.
     */
    private boolean onChangeViewModelPlayerState(androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState> ViewModelPlayerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which the 0x1a mask picks up, so only the song-name text is
     * refreshed.
     */
    private boolean onChangeViewModelCurrentlyPlayedSong(androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> ViewModelCurrentlyPlayedSong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh bits
     * and causes another pass instead of being lost. Bits are: 0x1 player state changed, 0x2 song
     * changed, 0x4 fragment set, 0x8 view model set, 0x10 full refresh. Mask 0x19 (0x10|0x8|0x1)
     * selects player-state work, 0x1a (0x10|0x8|0x2) selects song work, and 0x1b is their union.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelreto.infiny.services.DPSRadioPlayerState viewModelPlayerStateValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateJavaLangObjectNullViewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADINGViewVISIBLEViewGONE = 0;
        com.pelreto.infiny.ui.live.LiveViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState> viewModelPlayerState = null;
        com.pelreto.infiny.services.DPSRadioPlayerState viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING = null;
        androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> viewModelCurrentlyPlayedSong = null;
        com.pelreto.infiny.codebase.Playable viewModelCurrentlyPlayedSongNameValue = null;
        int viewModelPlayerStateJavaLangObjectNullInfinyPlaybackButtonAndroidViewViewVISIBLE = 0;
        boolean viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING1 = false;
        java.lang.String viewModelCurrentlyPlayedSongJavaLangObjectNullViewModelCurrentlyPlayedSongNameNameValue = null;
        java.lang.String viewModelCurrentlyPlayedSongName1 = null;
        boolean viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING2 = false;

        // Example: a new view model alone (0x8) enters this block and both inner blocks, while a
        // lone song change (0x2) enters only the 0x1a block.
        if ((dirtyFlags & 0x1bL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.playerState
                                viewModelPlayerState = viewModel.getPlayerState();
                            }
                    // Moves observation slot 0 to the current playerState LiveData. With a null
                    // view model it receives null, which drops any earlier observation in that
                    // slot.
                    updateLiveDataRegistration(0, viewModelPlayerState);


                    // A null state, whether from a null view model, LiveData or value, is unequal
                    // to LOADING, so the spinner is GONE and the playback button VISIBLE. A
                    // LOADING value instead gives spinner VISIBLE and button INVISIBLE.
                    if (viewModelPlayerState != null) {
                        // read viewModel.playerState.value
                        viewModelPlayerStateValue = viewModelPlayerState.getValue();
                    }


                            // read DPSRadioPlayerState.LOADING
                            viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING = com.pelreto.infiny.services.DPSRadioPlayerState.LOADING;


                    // read viewModel.playerState.value == DPSRadioPlayerState.LOADING
                    viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING1 = ((viewModelPlayerStateValue) == (viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING));
                    // read viewModel.playerState.value != DPSRadioPlayerState.LOADING
                    viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING2 = ((viewModelPlayerStateValue) != (viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING));
                                // These bits go only into the local copy and record which side of
                                // each LOADING comparison was taken.
                                if((dirtyFlags & 0x19L) != 0) {
                                    if(viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING1) {
                                            dirtyFlags |= 0x100L;
                                    }
                                    else {
                                            dirtyFlags |= 0x80L;
                                    }
                                }
                                if((dirtyFlags & 0x19L) != 0) {
                                    if(viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING2) {
                                            dirtyFlags |= 0x40L;
                                    }
                                    else {
                                            dirtyFlags |= 0x20L;
                                    }
                                }


                                // read viewModel.playerState.value == DPSRadioPlayerState.LOADING ? View.VISIBLE : View.GONE
                                androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateJavaLangObjectNullViewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADINGViewVISIBLEViewGONE = ((viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                                // read viewModel.playerState.value != DPSRadioPlayerState.LOADING ? View.VISIBLE : View.INVISIBLE
                                viewModelPlayerStateJavaLangObjectNullInfinyPlaybackButtonAndroidViewViewVISIBLE = ((viewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADING2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // Same flow for slot 1: the song LiveData is re-registered and its value's name is
                // read. A null view model, LiveData, value or name all end as null text.
                if ((dirtyFlags & 0x1aL) != 0) {
                            if (viewModel != null) {
                                // read viewModel.currentlyPlayedSong
                                viewModelCurrentlyPlayedSong = viewModel.getCurrentlyPlayedSong();
                            }
                    updateLiveDataRegistration(1, viewModelCurrentlyPlayedSong);


                    if (viewModelCurrentlyPlayedSong != null) {
                        // read viewModel.currentlyPlayedSong.value
                        viewModelCurrentlyPlayedSongNameValue = viewModelCurrentlyPlayedSong.getValue();
                    }




                    if (viewModelCurrentlyPlayedSongNameValue != null) {
                        // read viewModel.currentlyPlayedSong.value.name
                        viewModelCurrentlyPlayedSongName1 = viewModelCurrentlyPlayedSongNameValue.getName();
                    }


                    // read viewModel.currentlyPlayedSong.value.name
                    viewModelCurrentlyPlayedSongJavaLangObjectNullViewModelCurrentlyPlayedSongNameNameValue = ((viewModelCurrentlyPlayedSongName1 != null) ? (viewModelCurrentlyPlayedSongName1) : (null));
                }
        }

        // Only a full refresh attaches the click listener and the text watcher that feeds
        // textviewSongNameandroidTextAttrChanged; other passes leave both in place.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonFavourite.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textviewSongName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textviewSongNameandroidTextAttrChanged);
        }
        // Visibility is written only when a player-state bit is in the snapshot, so a song change
        // alone leaves these two views untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            this.infinyPlaybackButton.setVisibility(viewModelPlayerStateJavaLangObjectNullInfinyPlaybackButtonAndroidViewViewVISIBLE);
            this.progressbarLoadingRadio.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateJavaLangObjectNullViewModelPlayerStateValueComPelretoInfinyServicesDPSRadioPlayerStateLOADINGViewVISIBLEViewGONE);
        }
        // Uses the text computed under the same 0x1a mask above, so it is set only when that value
        // has just been read.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewSongName, viewModelCurrentlyPlayedSongJavaLangObjectNullViewModelCurrentlyPlayedSongNameNameValue);
        }
        // On every pass, the included banner binding runs its own pending bindings after this
        // layout's.
        executeBindingsOn(mboundView5);
    }

    /**
     * Sends every click to the fragment's favouriteButtonTapped without looking at sourceId, since
     * mCallback1, with id 1, is the only click callback here. If no fragment has been set, the
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.pelreto.infiny.ui.live.LiveFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.favouriteButtonTapped();
        }
    }
}
