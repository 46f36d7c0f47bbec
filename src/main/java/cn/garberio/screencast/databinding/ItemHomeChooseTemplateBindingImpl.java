/*
 * Implements the template item binding, whose only evaluated expression is ivSelected's
 * visibility, taken from m.getSelected(). A 64-bit dirty mask records what changed: 0x1 is m, 0x4
 * is a full invalidation, and 0x8 and 0x10 record which branch of the selected test was taken.
 * setM, invalidateAll and accepted change callbacks from an observable m set bits and lead to a
 * rebind. executeBindings later copies and clears the mask under the lock and applies the
 * visibility when m or the full invalidation is dirty.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.CastTemplateBean;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemHomeChooseTemplateBindingImpl extends ItemHomeChooseTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ivIcon is found by id, in slot 2. The root and ivSelected carry binding tags and
        // land in slots 0 and 1, so three slots are mapped.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }

    public ItemHomeChooseTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeChooseTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up reserves one listener slot, slot 0, which updateRegistration uses for m.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Clearing the binding tags keeps these views from being mapped again; setRootTag then
        // records this binding on the root.
        this.itemView.setTag(null);
        this.ivSelected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2 and 5 are the generated ids of the "m" and "view" variables
        if (2 == variableId) {
            setM((CastTemplateBean) variable);
        }
        else if (5 == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable CastTemplateBean m) {
        // Registering first moves the listener from the old m to the new one, so changes on a
        // replaced bean no longer mark this binding dirty.
        updateRegistration(0, m);
        this.mM = m;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that m changed before the rebind runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable View view) {
        this.mView = view;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((CastTemplateBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(CastTemplateBean m, int fieldId) {
        // Only fieldId 0, the whole-object change, marks m dirty. Notifications for any other
        // field id return false and schedule nothing.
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
        // Copying and zeroing the mask under the lock means a setM that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CastTemplateBean m = mM;
        int mMSelectedViewVisibleViewGone = 0;
        boolean mMSelected = false;

        // 0x5 covers a changed m (0x1) and invalidateAll (0x4). For example, right after
        // construction the mask is 0x4, so the visibility is computed even while m is null.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null m leaves mMSelected false, which hides ivSelected.
                if (m != null) {
                    // read m.selected
                    mMSelected = m.getSelected();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(mMSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read m.selected ? View.VISIBLE : View.GONE
                mMSelectedViewVisibleViewGone = ((mMSelected) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Visibility is written only when the guard holds, so passes where nothing relevant
            // changed leave the view alone. With selected true it becomes VISIBLE; with false it
            // becomes GONE, which also frees its layout space, unlike INVISIBLE.
            this.ivSelected.setVisibility(mMSelectedViewVisibleViewGone);
        }
    }
    /**
     * The initial all-ones value is replaced by 0x4 in the constructor's call to invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
