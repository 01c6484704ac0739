package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.Bean.OperationSelectionBean;

import java.util.List;

/**
 * The organisations the user can join, one name a row; a tap hands the organisation on.
 */
public class OperationSelectionMoreAdapter extends RecyclerView.Adapter<OperationSelectionMoreAdapter.Holder> {
    private final Context context;
    private final List<OperationSelectionBean> list;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(OperationSelectionBean item);
    }

    public OperationSelectionMoreAdapter(Context context, List<OperationSelectionBean> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OperationSelectionBean item = list.get(position);
        holder.name.setText(item.orgName);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
