/*
 * Concrete binding for lyrics_fragment. It maps the inflated tree into a ten-slot array and passes
 * the slots to the parent constructor. Pending work is tracked in a dirty-flag word that is read
 * and written under the instance lock. invalidateAll marks work and requests a rebind;
 * executeBindings later clears the flags without writing to any view, so the view model is only
 * stored.
 */
package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;

public class LyricsFragmentBindingImpl extends LyricsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 holds the root, as the
        // constructor's use of bindings[0] for lyrics shows, which is why these values run from 1
        // to 9.
        sViewsWithIds.put(R.id.image_lyrics_background_cover, 1);
        sViewsWithIds.put(R.id.view_alpha_background, 2);
        sViewsWithIds.put(R.id.recyclerview_lyrics, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.cardview_cover_container, 5);
        sViewsWithIds.put(R.id.image_lyrics_cover, 6);
        sViewsWithIds.put(R.id.textview_lyrics_subtitle, 7);
        sViewsWithIds.put(R.id.textview_lyrics_title, 8);
        sViewsWithIds.put(R.id.button_close, 9);
    }

    public LyricsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the array size: the root plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LyricsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelreto.infiny.ui.live.TintableImageButton) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            );
        // Clears the root's tag once mapping has used it. setRootTag then stores this binding on
        // the root view so the view can be traced back to it.
        this.lyrics.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag set here, so hasPendingBindings reports true until
                // executeBindings clears it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.pelreto.infiny.ui.lyrics.LyricsViewModel) variable);
        }
        else {
            // Any other id yields false, telling the caller that the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelreto.infiny.ui.lyrics.LyricsViewModel ViewModel) {
        // Only stores the reference; nothing here sets dirty flags or requests a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor received a local field count of 0, so there are no observed fields
        // whose changes need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every bit, including the all-ones start value, which marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces this
     * with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
