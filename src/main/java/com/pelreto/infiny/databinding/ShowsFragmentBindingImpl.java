/*
 * Implements the shows_fragment binding by mapping the inflated views into fixed slots and keeping
 * the current-day text view in step with the view model's currentDay LiveData. setViewModel and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the instance lock, re-reads viewModel.currentDay, re-registers
 * it as observed local field 0, and writes its value into the text view. Every read and write of
 * mDirtyFlags happens inside synchronized(this).
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;

public class ShowsFragmentBindingImpl extends ShowsFragmentBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slot 0 is the root LinearLayout and slot 1
        // is the current-day text view; slots 2 to 7 are views reached only by ID.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_day_selector, 2);
        sViewsWithIds.put(R.id.top_separator, 3);
        sViewsWithIds.put(R.id.imagebutton_left_arrow, 4);
        sViewsWithIds.put(R.id.imagebutton_right_arrow, 5);
        sViewsWithIds.put(R.id.bottom_separator, 6);
        sViewsWithIds.put(R.id.recyclerview_shows, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShowsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShowsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for the currentDay LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that were used to locate these views during mapping.
        this.mboundView0.setTag(null);
        this.textviewShowsCurrentDay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2 (0x4). Because executeBindings tests against 0x7, this still
                // forces a full pass on the next rebind.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks flag 1 under the lock before notifying, so the rebind requested next sees the
            // change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the currentDay LiveData; other IDs report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentDay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that a rebind is needed. Only field ID 0 marks flag 0
     * dirty.
     */
    private boolean onChangeViewModelCurrentDay(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so any change arriving during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxViewModelCurrentDayGet = null;
        com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentDay = null;

        // The 0x7 mask covers every flag. For example, after setViewModel, dirtyFlags is 0x2, and
        // 0x2 & 0x7 = 2, which is nonzero, so the value is re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentDay
                    viewModelCurrentDay = viewModel.getCurrentDay();
                }
                // Re-registering field 0 on each pass moves observation to the current model's
                // LiveData; a null model passes null here.
                updateLiveDataRegistration(0, viewModelCurrentDay);


                // With no model or no LiveData, the text stays null and is written as such below.
                if (viewModelCurrentDay != null) {
                    // read viewModel.currentDay.getValue()
                    androidXDatabindingViewDataBindingSafeUnboxViewModelCurrentDayGet = viewModelCurrentDay.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewShowsCurrentDay, androidXDatabindingViewDataBindingSafeUnboxViewModelCurrentDayGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentDay
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
