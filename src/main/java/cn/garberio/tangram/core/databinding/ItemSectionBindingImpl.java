/*
 * Sets the height of the item_section root view from a SectionItem's dimen through
 * CustomBindAdapter.setHeight. The layout has no views with ids, so only the root is mapped.
 * setItem stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock, then applies the height when either bit is set.
 */
package cn.garberio.tangram.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.R;
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter;
import cn.garberio.tangram.core.ui.items.SectionItem;

public class ItemSectionBindingImpl extends ItemSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No child view has an id, so there is no id-to-index table.
        sViewsWithIds = null;
    }
    @NonNull
    private final View mboundView0;

    public ItemSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the bindings array: only the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // 1 is the generated id of the "item" variable
        if (1 == variableId) {
            setItem((SectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SectionItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to super is 0, so
        // this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem item = mItem;
        int itemDimen = 0;

        // Example: with no item set yet, itemDimen stays 0 and setHeight is called with 0; with an
        // item whose dimen is 24, it is called with 24.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.dimen
                    itemDimen = item.getDimen();
                }
            // app:height="@{item.dimen}"
            CustomBindAdapter.setHeight(this.mboundView0, itemDimen);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
