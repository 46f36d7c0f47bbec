/*
 * Binds the home screen's scrolling layout. 24 view ids, from the device and template lists to the
 * title and subtitle edit fields, are mapped to slots 1 to 24, and mapBindings fills a 25-slot
 * array with the NestedScrollView root in slot 0. The private constructor casts each slot to its
 * widget class, including the app's CastTemplateView, and passes them in the superclass's
 * parameter order, which follows id name rather than slot number. No data expression is bound, so
 * the dirty flag only marks a pending pass.
 */
package cn.garberio.screencast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.screencast.R;
import cn.garberio.screencast.ui.home.item.CastTemplateView;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: template_view maps to slot 11, and bindings[11] is the twelfth view argument
        // below, cast to CastTemplateView. A new id needs a free slot here, a larger array size
        // and a cast at the matching position.
        sViewsWithIds.put(R.id.device_recycler, 10);
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
        sViewsWithIds.put(R.id.link_view, 9);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.more_view, 8);
        sViewsWithIds.put(R.id.refresh_view, 7);
        sViewsWithIds.put(R.id.start_btn, 20);
        sViewsWithIds.put(R.id.start_image, 21);
        sViewsWithIds.put(R.id.subtitle_view, 17);
        sViewsWithIds.put(R.id.template_recycler, 12);
        sViewsWithIds.put(R.id.template_view, 11);
        sViewsWithIds.put(R.id.tf_subtitle, 18);
        sViewsWithIds.put(R.id.tf_title, 15);
        sViewsWithIds.put(R.id.title_view, 13);
        sViewsWithIds.put(R.id.tv_custom_images, 23);
        sViewsWithIds.put(R.id.tv_custom_video, 24);
        sViewsWithIds.put(R.id.tv_device_title, 5);
        sViewsWithIds.put(R.id.tv_images, 22);
        sViewsWithIds.put(R.id.tv_subtitle_num, 19);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.tv_title_num, 16);
        sViewsWithIds.put(R.id.tv_wifi, 4);
        sViewsWithIds.put(R.id.wifi_view, 3);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must exceed the largest slot number, 24, so that every mapped view has a place
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange never has work.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayoutCompat) bindings[9]
            , (ImageView) bindings[6]
            , (LinearLayoutCompat) bindings[8]
            , (LinearLayoutCompat) bindings[7]
            , (ImageView) bindings[20]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[17]
            , (RecyclerView) bindings[12]
            , (CastTemplateView) bindings[11]
            , (EditText) bindings[18]
            , (EditText) bindings[15]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[5]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (LinearLayoutCompat) bindings[3]
            );
        // The root here is a NestedScrollView, unlike the LinearLayout roots of the other screens,
        // so this cast must change if the layout's outer view does.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read or set on the views; clearing the flag is the whole pass, after
            // which hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
