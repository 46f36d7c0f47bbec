/*
 * Writes a ListCrossItem's background resource, title and description into one list row. setM
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock. If either bit is set, it
 * reads the item's three getters and pushes the values to the views. A null item gives background
 * 0 and null texts.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.BR;
import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.ListCrossItem;

public class ItemListApplyViewBindingImpl extends ItemListApplyViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the views are found only by their binding tags: the root in slot 0,
        // tvTitle in slot 1 and tvContent in slot 2.
        sViewsWithIds = null;
    }

    public ItemListApplyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title and the content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListApplyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // itemView is the root itself, so the background is set on the whole row.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.itemView.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, kept apart from m's 0x1; the mask 0x3 in
                // executeBindings covers both.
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
        // Any other id returns false, telling the caller the variable doesn't belong to this
        // layout.
        if (BR.m == variableId) {
            // Passing a non-ListCrossItem under BR.m throws ClassCastException here.
            setM((ListCrossItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable ListCrossItem m) {
        this.mM = m;
        synchronized(this) {
            // OR keeps any pending full-refresh bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.m);
        // The rebind is only scheduled, so several setM calls before the next frame bind once.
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
            // Copying and clearing under the lock means a setM during binding sets a fresh bit and
            // gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListCrossItem m = mM;
        int mMBg = 0;
        java.lang.String mMTitle = null;
        java.lang.String mMDes = null;
        // For example, after only setM the flags are 0x1, and 0x1 & 0x3 is nonzero, so the values
        // are read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (m != null) {
                    // read m.bg
                    mMBg = m.getBg();
                    // read m.title
                    mMTitle = m.getTitle();
                    // read m.des
                    mMDes = m.getDes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves mMBg at 0, and setBackgroundResource(0) removes the background.
            this.itemView.setBackgroundResource(mMBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, mMDes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mMTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
