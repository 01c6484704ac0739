package com.norveto.alvitra.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;

import java.util.List;

/**
 * Cells of a screen layout: each participant shown there by name, and empty slots (a participant
 * with no uuid) with a tip, and an add icon where participants can be added. A tap reports the
 * cell's participant, a long press (outside polling lists) a shown participant.
 */
public class MainLayoutPartRecyclerAdapter extends RecyclerView.Adapter<MainLayoutPartRecyclerAdapter.CellHolder> {
    /** Payload of a partial refresh: the participant is on the main screen. */
    public static final int PAYLOAD_ON_MAIN = 111;

    private final boolean isShowAdd;
    private final boolean isPolling;
    private List<ParticipantBean> list;
    private final OnItemClickListener listener;
    private boolean firstNullGray;

    public interface OnItemClickListener {
        void onItemClick(ParticipantBean p);

        void onItemLongClick(ParticipantBean p);
    }

    public MainLayoutPartRecyclerAdapter(boolean isShowAdd, boolean isPolling, List<ParticipantBean> list, OnItemClickListener listener) {
        this.isShowAdd = isShowAdd;
        this.isPolling = isPolling;
        this.list = list;
        this.listener = listener;
    }

    /** Grays the first empty slot, which can't take a participant yet. */
    public void setFirstNullGray(boolean firstNullGray) {
        this.firstNullGray = firstNullGray;
        notifyDataSetChanged();
    }

    public void notifyChange(List<ParticipantBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_model_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        final ParticipantBean p = list.get(position);
        boolean empty = p.getUuid() == null;
        holder.itemView.setSelected(false);
        if (empty) {
            holder.name.setVisibility(View.GONE);
            holder.tip.setVisibility(View.VISIBLE);
            holder.add.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
            boolean gray = firstNullGray && position == firstEmptyPosition();
            holder.tip.setTextColor(gray ? Color.LTGRAY : Color.DKGRAY);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.tip.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
            holder.name.setText(!TextUtils.isEmpty(p.getOverlayText()) ? p.getOverlayText() : p.getDisplayName());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(p);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener == null || isPolling || empty) {
                return false;
            }
            listener.onItemLongClick(p);
            return true;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains(PAYLOAD_ON_MAIN)) {
            holder.itemView.setSelected(true);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private int firstEmptyPosition() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid() == null) {
                return i;
            }
        }
        return -1;
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView add;
        final TextView name;
        final TextView tip;

        CellHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.iv_add);
            name = itemView.findViewById(R.id.tv_name);
            tip = itemView.findViewById(R.id.tv_tip);
        }
    }
}
