/*
 * Binds a blank list row whose only view is its root, giving it the height of the SpaceItem set as
 * variable m. setVariable routes BR.m, the model id App gives the list library, to setM, which
 * stores the item, marks bit 0 dirty and asks for a rebind. executeBindings then reads the height
 * and passes it to CustomBindAdapter.setHeight; bit 1 marks a whole-layout invalidation, and
 * either bit triggers the update.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.BR;
import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.SpaceItem;
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter;

public class ItemBlankSpaceViewBindingImpl extends ItemBlankSpaceViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no ids to look up, so the 1-slot array holds only the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final View mboundView0;

    public ItemBlankSpaceViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemBlankSpaceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh and bit 0 a change of m; the 0x3 mask in
                // executeBindings accepts either.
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
        if (BR.m == variableId) {
            // A value of any other class throws ClassCastException here; ids other than BR.m
            // return false.
            setM((SpaceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable SpaceItem m) {
        this.mM = m;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpaceItem m = mM;
        int mMHeight = 0;
        if ((dirtyFlags & 0x3L) != 0) {

                // With m null the height stays 0, and setHeight is still called with 0. Example:
                // setM with a height of 48 sets the flags to 0x1; 0x1 & 0x3 is nonzero, so
                // setHeight receives 48.
                if (m != null) {
                    // read m.height
                    mMHeight = m.getHeight();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindAdapter.setHeight(this.mboundView0, mMHeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
