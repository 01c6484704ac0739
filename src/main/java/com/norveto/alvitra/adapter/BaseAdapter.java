/*
 * Base for RecyclerView adapters that keeps one item click and long-click listener in a protected
 * field for subclasses to call; setting a listener replaces any earlier one.
 */
package com.norveto.alvitra.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
protected  OnAdapterItemClickListener  onAdapterItemClickListener;



    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public  interface  OnAdapterItemClickListener{
        void onItemClick(BaseAdapter     baseAdapter, View   view, int  position);
        void  onItemLongClick(BaseAdapter     baseAdapter, View   view, int  position);


    }

}
