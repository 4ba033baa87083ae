/*
 * Keeps the load-config screen's retry button in step with LoadAppConfigViewModel. setViewModel
 * and LiveData changes set dirty bits and request a rebind. executeBindings later takes and clears
 * those bits under the lock, re-registers observers on the view model's two LiveData, and updates
 * only the views whose bits are set.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.pelreto.infiny.LoadAppConfigViewModel;
import com.pelreto.infiny.R;

/**
 * Binds the retry button (tag binding_1): it is enabled while viewModel.displayingError is true
 * and reads viewModel.reloadingButtonMessage ("Cargando..." or "Reintentar").
 */
public class ActivityLoadAppConfigBindingImpl extends ActivityLoadAppConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the retry button, found through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_report, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.progressbar_load_app_config, 4);
        sViewsWithIds.put(R.id.textview_app_version, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoadAppConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills six slots: 0 and 1 by binding tag, and 2
        // to 5 by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoadAppConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: displayingError (0) and reloadingButtonMessage (1).
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.buttonLoadAppConfigRetry.setTag(null);
        // Stores this binding on the root, where DataBindingUtil.getBinding looks for it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches both masks used in executeBindings, 0xd and 0xe, so everything is
                // rebound. This also replaces the all-ones starting value before the first bind.
                mDirtyFlags = 0x8L;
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
        // Id 2 is the only variable. Other ids return false and change nothing, and a value of the
        // wrong type throws ClassCastException.
        if (2 == variableId) {
            setViewModel((LoadAppConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoadAppConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 lies in both masks, so a new view model rebinds both the enabled state and the
            // text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is displayingError and 1 is reloadingButtonMessage, the ids given to
        // updateLiveDataRegistration below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(0x1L, fieldId);
            case 1 :
                return onChangeViewModel(0x2L, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(long flag, int fieldId) {
        // LiveData observers report changes with field id 0; returning true makes the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDisplayingErrorGet = false;
        java.lang.String viewModelReloadingButtonMessageGet = null;
        LoadAppConfigViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.Boolean> viewModelDisplayingError = null;
        MutableLiveData<java.lang.String> viewModelReloadingButtonMessage = null;

        // 0xd is bits 0, 2 and 3. A displayingError change alone sets 0x1, and 0x1 & 0xe is 0, so
        // only setEnabled runs.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.displayingError
                    viewModelDisplayingError = viewModel.getDisplayingError();
                }
                // Moves the observer from any earlier LiveData to this one, or drops it when null.
                // Changes arrive only if a lifecycle owner has been set on the binding.
                updateLiveDataRegistration(0, viewModelDisplayingError);
                if (viewModelDisplayingError != null) {
                    // safeUnbox turns a null value into false, so the button stays disabled when
                    // there is no view model or no value.
                    viewModelDisplayingErrorGet = safeUnbox(viewModelDisplayingError.getValue());
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.reloadingButtonMessage
                    viewModelReloadingButtonMessage = viewModel.getReloadingButtonMessage();
                }
                updateLiveDataRegistration(1, viewModelReloadingButtonMessage);
                if (viewModelReloadingButtonMessage != null) {
                    viewModelReloadingButtonMessageGet = viewModelReloadingButtonMessage.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.buttonLoadAppConfigRetry.setEnabled(viewModelDisplayingErrorGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter skips setText when the text is unchanged; a null message shows empty
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLoadAppConfigRetry, viewModelReloadingButtonMessageGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.displayingError
        flag 1 (0x2L): viewModel.reloadingButtonMessage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
