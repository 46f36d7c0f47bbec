/*
 * Binds the settings screen layout. Thirteen ids, among them the logo, the version text, six
 * ConstraintLayout rows and a list, are mapped to slots 1 to 13, and mapBindings fills a 14-slot
 * array with the root LinearLayout at 0. The private constructor casts each slot and passes the
 * views in the superclass's parameter order. The rows hold no bound expressions, so invalidateAll,
 * hasPendingBindings and executeBindings only raise, test and clear one dirty flag.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.screencast.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor's casts index these slot numbers; for example, iv_doit sits in slot 12
        // and is cast to ShapeableImageView, and rv sits in 13 and is cast to RecyclerView.
        sViewsWithIds.put(R.id.device_view, 7);
        sViewsWithIds.put(R.id.feedback_view, 8);
        sViewsWithIds.put(R.id.iv_doit, 12);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.iv_more, 6);
        sViewsWithIds.put(R.id.privacy_view, 9);
        sViewsWithIds.put(R.id.question_view, 4);
        sViewsWithIds.put(R.id.rv, 13);
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.tv_view, 11);
        sViewsWithIds.put(R.id.use_view, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 leaves room for slot 0 and the highest id slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (ShapeableImageView) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[4]
            , (RecyclerView) bindings[13]
            , (TitleBar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the lookup tag on the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with bit 0, so the first pass is requested
                // exactly like any later one.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the superclass was given 0 local fields to watch.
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
