/*
 * Feeds a pinned-header list of country names and dial codes, grouped into sections by a supplied
 * section indexer. getView draws each row and shows a group title only on the first row of a
 * section. The list view, driven by onScroll, asks getPinnedHeaderState and configurePinnedHeader
 * how to draw the floating header for the first visible row. Both paths read the same indexer, so
 * it must describe the same list passed to setData. A sort key or section title containing "{"
 * marks the often-used group, which takes its title from a string resource instead.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.PengSectionIndexer;
import com.norveto.alvitra.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class ContryCodeSelListAdapter extends android.widget.BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private final String TAG = ContryCodeSelListAdapter.class.getSimpleName();

    private Context mContext;

    private List<ContryCodeData> mList = new ArrayList<ContryCodeData>();
    private PengSectionIndexer mIndexer;

    private LayoutInflater mInflater;
    private int mLocationPosition = -1;

    public ContryCodeSelListAdapter(
            PengSectionIndexer indexer, Context context) {
        this.mIndexer = indexer;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying observers, so the list redraws only after the
     * caller calls notifyDataSetChanged. A null list makes getCount return 0.
     */
    public void setData(List<ContryCodeData> data) {
        mList = data;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the row once and caches its three text views in a tag holder, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contry_code_sel_list_item, null);
            holder = new ViewHolder();
            holder.group_title = (TextView) convertView.findViewById(R.id.group_title);
            holder.contry_name = (TextView) convertView.findViewById(R.id.contry_name_tv);
            holder.contry_number = (TextView) convertView.findViewById(R.id.contry_no_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contry_name.setText(mList.get(position).getName());
        holder.contry_number.setText(mList.get(position).getCode());

        // A row starts its section when the indexer maps its section back to this same position.
        // For example, if section 3 starts at 12, only row 12 shows the title and rows 13 onward
        // hide it.
        int section = mIndexer.getSectionForPosition(position);
        int nextSectionPosition = mIndexer.getPositionForSection(section);
        if (nextSectionPosition == position) {
            holder.group_title.setVisibility(View.VISIBLE);

            Log.d(TAG, "group_title" + mList.get(position).getSortKey().toUpperCase() + " pinyin:" + mList.get(position).getPinyin());
            // The "{" check picks the often-used label. Every other section shows its sort key in
            // upper case.
            if (mList.get(position).getSortKey() != null && mList.get(position).getSortKey().contains("{")) {
                holder.group_title.setText(mContext.getString(R.string.often_uses));
            } else {
                holder.group_title.setText(mList.get(position).getSortKey().toUpperCase());
            }
        } else {
            // GONE rather than INVISIBLE, so rows inside a section take no space for the title.
            holder.group_title.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView group_title;
        public TextView contry_name;
        public TextView contry_number;
    }

    @Override
    public int getPinnedHeaderState(int position) {

        // Looks up where the following section begins. If it starts at 10, row 9 is the last of
        // its section and gets state 2. Every other row gets 0, as does any row when the indexer
        // returns -1, and any negative position.
        if (position >= 0 && (mLocationPosition == -1 || mLocationPosition != position)) {
            mLocationPosition = -1;
            int section = mIndexer.getSectionForPosition(position);
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

            // last item of a section: the header gets pushed up
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return 2;
            }
            return 0;
        }
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Titles the floating header from the indexer's section array rather than a row's sort
        // key, using the same "{" rule as getView.
        int section = mIndexer.getSectionForPosition(position);
        String title = (String) mIndexer.getSections()[section];
        if (title != null && title.contains("{")) {
            ((TextView) header.findViewById(R.id.group_title))
                    .setText(mContext.getString(R.string.often_uses));
        } else {
            ((TextView) header.findViewById(R.id.group_title))
                    .setText(title);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll hands the first visible row to the pinned list, so it can re-query the
        // header state and text. Other list views are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }


}
