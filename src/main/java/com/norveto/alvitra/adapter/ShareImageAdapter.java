/*
 * Shows a row of thumbnails of picked images and highlights one selected index. The selected
 * thumbnail is drawn fully opaque and the others are dimmed. A tap or setSelectedPos moves the
 * selection, and both the old and new rows are redrawn. Each bind loads the image path through
 * Glide into a target kept on the holder, and clears the previous target first. notifyData
 * replaces the list and moves the selection back to the first item, while notifyDataAdd appends
 * one image and keeps the selection.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.norveto.alvitra.R;

import java.util.ArrayList;
import java.util.List;

public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ViewHolder> {
    /**
     * The thumbnails are decoded at 200x200 with both memory and disk caching off, so every bind
     * reads from the file path again. A default image shows while loading and on error.
     */
    private  RequestOptions options = new RequestOptions()
        .skipMemoryCache(true)
        .override(200,200)
        .error(R.drawable.ic_default_image)
        .placeholder(R.drawable.ic_default_image)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * The index of the highlighted thumbnail. It starts at 0 and goes back to 0 in notifyData.
     */
    private int selectedPos = 0;

    /**
     * Both the old and new rows are rebound so one dims and the other brightens. For example,
     * moving from 2 to 5 rebinds rows 2 and 5, and passing the current index rebinds that row
     * twice.
     */
    public void setSelectedPos(int pos) {
        int temp = selectedPos;
        selectedPos = pos;
        notifyItemChanged(temp);
        notifyItemChanged(selectedPos);
    }

    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //定义接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data,int position);
    }


    /**
     * An internal list, filled by copying in the constructor, notifyData and notifyDataAdd.
     */
    private List<ImageItem> imgList = new ArrayList<>();

    public ShareImageAdapter(List<ImageItem> imgList, Context context){
        this.imgList.addAll(imgList);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_shareimage,parent,false);
        final ShareImageAdapter.ViewHolder holder = new ShareImageAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d("ShareImageAdapter","selected " + selectedPos + ",  position " + position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = selectedPos;
                // The holder's current adapter position is used here rather than the captured
                // position, so the index stays right after inserts.
                selectedPos = holder.getAdapterPosition();
                notifyItemChanged(temp);
                notifyItemChanged(selectedPos);
                if (mOnItemClickListener != null) {
                    // The tag holds the image path set at the end of onBindViewHolder.
                    mOnItemClickListener.onItemClick(v, (String) v.getTag(),selectedPos);
                }
            }
        });

        // Clearing the holder's previous request stops a late load for an earlier item from
        // drawing over this recycled row.
        Glide.with(context).clear(holder.thumbTarget);
        holder.thumbTarget = Glide.with(context)
                .load(imgList.get(position).path)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.mImageView.setImageDrawable(resource);
                        // The alpha is chosen when the image arrives, comparing selectedPos at
                        // that moment with the bind-time position. 255 is opaque and 100 is
                        // dimmed.
                        if (selectedPos == position) {
                            holder.mImageView.setImageAlpha(255);
                        } else {
                            holder.mImageView.setImageAlpha(100);
                        }
                    }
                });
        holder.itemView.setTag(imgList.get(position).path);
    }

    //设置监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        /**
         * The last Glide target started for this holder, kept so the next bind can clear it.
         */
        SimpleTarget<Drawable> thumbTarget;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * Replaces the whole list, resets the selection to the first item and redraws all rows.
     */
    public void notifyData(List<ImageItem> imgs){
        CustomLogUtil.d("ShareImageAdapter","notify list.size=" + imgs.size());
        imgList.clear();
        imgList.addAll(imgs);
        selectedPos  = 0;
        notifyDataSetChanged();
    }

    /**
     * Appends the image at the end and announces one insertion at the new last index; with 3 items
     * that is index 3. The selection is left unchanged.
     */
    public void notifyDataAdd(ImageItem imgFile ){
        CustomLogUtil.d("ShareImageAdapter","notifyDataAdd list.size=" + imgList.size());
        imgList.add(imgFile);
        notifyItemInserted(imgList.size()-1);
    }
}
