/*
 * Shows a TitleItem's title in one TextView under a LinearLayout root. setM stores the item with
 * dirty bit 0x1, invalidateAll uses bit 0x2, and each requests a rebind. executeBindings snapshots
 * and clears the flags, then reads and writes the title if either bit is set. A null item
 * therefore writes null text.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.garberio.screencast.BR;
import cn.garberio.screencast.R;
import cn.garberio.screencast.bean.TitleItem;

public class ItemTextTitleViewBindingImpl extends ItemTextTitleViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, views are found by their binding tags: the root in slot 0 and tvTitle in
        // slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemTextTitleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTextTitleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the view tags used for mapping, before setRootTag stores this binding on the
        // root.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, kept apart from m's 0x1; the mask 0x3 covers both.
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
        // Any other id returns false, and a non-TitleItem under BR.m throws ClassCastException in
        // the cast.
        if (BR.m == variableId) {
            setM((TitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable TitleItem m) {
        this.mM = m;
        synchronized(this) {
            // OR keeps a pending full-refresh bit instead of overwriting it.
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
            // Snapshot and reset under the lock, so a setM during binding leaves a new bit for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleItem m = mM;
        java.lang.String mMTitle = null;
        // For example, flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, so the title is read even
        // if m never changed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (m != null) {
                    // read m.title
                    mMTitle = m.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // This runs on either bit, so a null item or null title still overwrites the old text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mMTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
