/*
 * Suggests earlier inputs by prefix-filtering a list saved under the key "inputhistorylist". The
 * constructor loads that saved list once into mOriginalValues and copies it into mCurrentList,
 * which getView displays. The filter always reads the originals and, when it finds matches,
 * replaces the contents of mCurrentList. Implementing Filterable lets a list-backed widget obtain
 * the filter through getFilter and run it as text changes.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.ListSaveUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InputHistoryAdapter extends android.widget.BaseAdapter implements Filterable {

    private ArrayFilter mFilter;
    private List<String> mOriginalValues;
    private List<String> mCurrentList;
    private Context context;

    public InputHistoryAdapter(@NonNull Context context) {
        this.context = context;
        mOriginalValues = new ListSaveUtil(context, "inputhistorylist").getDataList("inputhistorylist");
        // A separate copy, so filtering can clear and refill the displayed list without touching
        // the loaded originals.
        mCurrentList = new ArrayList<>(mOriginalValues);
    }

    @Override
    public int getCount() {
        if (mCurrentList != null && mCurrentList.size() > 0) {
            return mCurrentList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        // Returns null when the list is empty or missing. Otherwise an out-of-range position
        // throws from the list.
        if (mCurrentList != null && mCurrentList.size() > 0) {
            return mCurrentList.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InputHistoryAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new InputHistoryAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.input_history_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (InputHistoryAdapter.ViewHolder) convertView.getTag();
        }
        holder.text.setText(mCurrentList.get(position));
        // Text is enlarged to 20 sp when MyUtil.isPad reports a tablet.
        if (com.alvitra.skeleton.util.MyUtil.isPad(context)) {
            holder.text.setTextSize(20);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView text;
    }

    @Override
    public android.widget.Filter getFilter() {
        // Created on first request and reused for later calls.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends android.widget.Filter {

        @Override
        protected android.widget.Filter.FilterResults performFiltering(CharSequence prefix) {
            android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();

            if (TextUtils.isEmpty(prefix)) {
                ArrayList<String> list = new ArrayList<String>(mOriginalValues);
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().trim().toLowerCase();

                final int count = mOriginalValues.size();
                final ArrayList<String> newValues = new ArrayList<String>(count);

                for (int i = 0; i < count; i++) {
                    final String value = mOriginalValues.get(i);
                    final String valueText = value.toLowerCase();

                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
            // Runs on the UI thread. Matches replace mCurrentList and refresh the view. With no
            // matches, mCurrentList keeps its previous entries and observers are told the data is
            // invalid.
            if (results.count > 0 && results.values != null) {
                mCurrentList.clear();
                mCurrentList.addAll((Collection<? extends String>) results.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
