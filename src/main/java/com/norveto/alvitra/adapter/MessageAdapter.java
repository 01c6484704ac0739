/*
 * Displays a read-only list of chat messages, one row per MessageBean, showing the sender's
 * trimmed origin next to its payload. The caller's list is held by reference, so changes to it
 * show up after notifyDataSetChanged.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvitra.callcenter.entity.MessageBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.ValidateUtils;

import java.util.List;

public class MessageAdapter extends android.widget.BaseAdapter {

    private List<MessageBean> messages;
    private LayoutInflater inflater;
    private MyUtil util;

    public MessageAdapter(Context context, List<MessageBean> messages) {

        // A null context or list leaves every field null. getCount then reports 0, so the list
        // never asks for a row.
        if (context == null || messages == null) {
            return;
        }

        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.util = MyUtil.getInstance();

    }

    @Override
    public int getCount() {
        if (null != messages && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public MessageBean getItem(int position) {
        if (null != messages && messages.size() > 0) {
            return messages.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the rows neither clickable nor selectable.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        // Inflates a row only when no recycled view is given, and stores its two text views in the
        // tag for reuse.
        if (convertView == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.include_chatting, null);
            holder.chatting_userName = (TextView) view.findViewById(R.id.chatting_userName);
            holder.chatting_message = (TextView) view.findViewById(R.id.chatting_message);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Both texts come from getItem, which here always has a list behind it because getCount
        // was positive.
        holder.chatting_userName.setText(ValidateUtils.trim(getItem(position).getOrigin()));
        holder.chatting_message.setText(getItem(position).getPayload());

        return view;
    }

    private class ViewHolder {
        private TextView chatting_message;
        private TextView chatting_userName;
    }

}
