/*
 * Binds a ContentEditItem to the item_content_edit views. Two dirty bits drive the work: setItem
 * sets 0x1 and invalidateAll sets 0x2, and either one makes executeBindings read item.hint and
 * item.max and write them to etContent. setVariable routes variable id 1 to setItem and rejects
 * every other id by returning false. tvNum is mapped but receives no bound value.
 */
package cn.garberio.tangram.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.garberio.tangram.core.R;
import cn.garberio.tangram.core.ui.items.ContentEditItem;

public class ItemContentEditBindingImpl extends ItemContentEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slot indices; slot 0 belongs to the root, so the ids start at 1.
        sViewsWithIds.put(R.id.et_content, 1);
        sViewsWithIds.put(R.id.tv_num, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemContentEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemContentEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, kept apart from 0x1 so that a pending item change
                // and a full refresh can both be recorded.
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
            // A variable that is not a ContentEditItem fails this cast with a ClassCastException;
            // null passes through and clears the item.
            setItem((ContentEditItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ContentEditItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the item id, the same one DataBinderMapperImpl's InnerBrLookup names "item".
        notifyPropertyChanged(1);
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
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // this pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentEditItem item = mItem;
        String itemHint = null;
        int itemMax = 0;

        // 0x3 covers item changing (0x1) or a full refresh (0x2)
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, the defaults stay in place: the hint becomes null and
                // setMaxLength receives 0. For example, an item with hint "Say something" and max
                // 200 sets that hint and a max length of 200.
                if (item != null) {
                    // read item.hint, item.max
                    itemHint = item.getHint();
                    itemMax = item.getMax();
                }
            this.etContent.setHint(itemHint);
            TextViewBindingAdapter.setMaxLength(this.etContent, itemMax);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
