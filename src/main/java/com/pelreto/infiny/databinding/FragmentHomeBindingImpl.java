/*
 * Concrete binding for fragment_home. The public constructor has mapBindings walk the inflated
 * tree once and collect the root and nine views with ids into a ten-slot array. The private
 * constructor then casts those slots into the base class fields. The only state is the mDirtyFlags
 * word, guarded by this: invalidateAll sets it and asks for a rebind, hasPendingBindings reports
 * whether it is nonzero, and executeBindings clears it.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;

/**
 * The layout has no binding expressions: the fragment reads the view model itself, so
 * executeBindings only clears the dirty flags.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; these slots must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerview, 1);
        sViewsWithIds.put(R.id.progressbar_live_video, 2);
        sViewsWithIds.put(R.id.button_toggle_volume, 3);
        sViewsWithIds.put(R.id.view_running_in_pip, 4);
        sViewsWithIds.put(R.id.view_google_cast, 5);
        sViewsWithIds.put(R.id.media_route_button, 6);
        sViewsWithIds.put(R.id.recyclerview_home, 7);
        sViewsWithIds.put(R.id.progressbar_feed, 8);
        // Nine ids plus the root at slot 0 is why mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.button_retry, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-entry array with index 0 as the root, and the private constructor
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here means no local fields are observed, so onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0
            , (com.pelreto.infiny.ui.live.InfinyButton) bindings[3]
            , (android.widget.Button) bindings[9]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[6]
            , (androidx.media3.ui.PlayerView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        // The root must be a FrameLayout for this cast to succeed.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's inflate-time tag before setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction, so the next rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the lock with hasPendingBindings and executeBindings, so the flag is read and
        // written as one value.
        synchronized(this) {
                // Any nonzero value means pending; the only reader tests for nonzero, so the
                // particular bit carries nothing more.
                mDirtyFlags = 0x2L;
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

    /**
     * Returns true only for the view model id; any other id leaves the binding untouched and
     * reports false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.pelreto.infiny.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only: no change is notified and no rebind is requested.
     */
    public void setViewModel(@Nullable com.pelreto.infiny.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
