// Stand-in for XPopup (com.lxj.xpopup): full-screen dialog paging through images; a tap closes it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Unlike XPopup's viewer, which is itself a view with pinch-zoom pages, this one is no view: it
 * wraps a plain full-screen Dialog whose images cannot be zoomed.
 */
public class ImageViewerPopupView {
    private final Dialog dialog;

    public ImageViewerPopupView(Context context, int position, List<Object> urls, XPopupImageLoader loader) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        RecyclerView pager = new RecyclerView(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
                loader.loadImage(i, urls.get(i), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() { return urls.size(); }
        });
        pager.scrollToPosition(position);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(-1, -1));
    }

    public ImageViewerPopupView show() {
        dialog.show();
        return this;
    }
}
