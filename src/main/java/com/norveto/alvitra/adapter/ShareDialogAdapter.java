/*
 * Binds the entries of a share dialog, turning each ShareDialog entry's item type into a text
 * label and an icon. Placeholder entries are bound invisible, so they keep their slot, and their
 * taps are ignored. Taps and long presses on other entries go to the single registered
 * OnItemClickListener, which gets the position captured when the row was bound.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ShareDialog;

import java.util.List;

public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareItemHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so getItemCount follows any change made to it.
     * Rows are only redrawn after a notify call.
     */
    private List<ShareDialog.ShareDialogEntity> entityList;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called, and until then taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemLongClick( View view , int position);
        void onItemClick(View view , int position);
    }

    public ShareDialogAdapter(Context context, List<ShareDialog.ShareDialogEntity> list) {
        this.mContext = context;
        this.entityList = list;
    }
    @NonNull
    @Override
    public ShareItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取布局

        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_item, parent, false);
        ShareItemHolder shareItemHolder = new ShareItemHolder(view);
        return shareItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemHolder holder, int position) {
        // Recycled holders may have been hidden as a placeholder before, so visibility is restored
        // first.
        holder.itemView.setVisibility(View.VISIBLE);
        TextView textView = holder.textView;
        ImageView imageView = holder.imageView;
        ShareDialog.ShareDialogEntity shareDialogEntity = entityList.get(position);
        // The switch uses enum constants without qualification. An item type with no case here
        // leaves whatever text and icon the recycled holder last showed.
        switch (shareDialogEntity.itemType) {
            case SHARE_TYPE_CONTACT:
                textView.setText(R.string.share_type_contact);
                imageView.setImageResource(R.mipmap.share_type_contact2);
                break;
            case SHARE_TYPE_PROTOCOL:
                textView.setText(R.string.share_type_protocol);
                imageView.setImageResource(R.mipmap.share_type_protocol2);
                break;
            case SHARE_TYPE_DINGDING:
                textView.setText(R.string.share_type_dingtalk);
                imageView.setImageResource(R.mipmap.share_type_dingtalk2);
                break;
            case SHARE_TYPE_EMAIL:
                textView.setText(R.string.share_type_email);
                imageView.setImageResource(R.mipmap.share_type_email2);
                break;
            case SHARE_TYPE_CLIPBOARD:
                textView.setText(R.string.share_type_clipboard);
                imageView.setImageResource(R.mipmap.share_type_copy2);
                break;
            case SHARE_TYPE_SMS:
                textView.setText(R.string.share_type_sms);
                imageView.setImageResource(R.mipmap.share_type_sms2);
                break;
            case SHARE_TYPE_PERSON_WEIXIN:
                textView.setText(R.string.share_type_wechat);
                imageView.setImageResource(R.mipmap.share_type_wechat2);
                break;
            case SHARE_TYPE_COMPANY_WEIXIN:
                textView.setText(R.string.share_type_wxwork);
                imageView.setImageResource(R.mipmap.share_type_wxwork2);
                break;
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout, so the real
            // items stay in their slots.
            case SHARE_TYPE_PLACEHOLDER:
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
        }

        // A new listener is attached on every bind, replacing the one left on the recycled view.
        // It reports the bind-time position.
        holder.itemView.setOnClickListener(view -> {
            if (shareDialogEntity.itemType == ShareDialog.ShareType.SHARE_TYPE_PLACEHOLDER ) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view , position );
            }
        });
        // Returning true in every case, placeholders included, consumes the long press so the
        // normal click does not fire after it.
        holder.itemView.setOnLongClickListener(view -> {
            if (shareDialogEntity.itemType == ShareDialog.ShareType.SHARE_TYPE_PLACEHOLDER ) {
                return true;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(view , position);
            }
            return  true ; // return true表示这里直接截断点击监听，不再走点击监听
        });

    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    /**
     * Looks up the label and icon views once per created view, and binding only reuses them.
     */
    static class ShareItemHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        ShareItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_share_item_txt);
            imageView = itemView.findViewById(R.id.iv_share_item_img);
        }
    }
}
