/*
 * Inflates add_memeber_view into itself and appends a RecyclerView of past invitations below it.
 * domainIndex is the state shared by the title and getDomainValue: labels holds the displayed
 * names and codes holds the values, matched by index, and setDomainIndex keeps the title text in
 * step. setData has to run before the history list does anything; it builds the adapter whose item
 * tap fills the form from a stored InviteHistory and whose delete removes the entry from the
 * database and from the list.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.InviteHistoryAdapte;
import com.norveto.alvitra.database.InviteHistory;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the add-member dialog: the protocol (its title; a tap switches SIP, H.323, RTMP),
 * the address, host or guest, and the invitations made before, which fill the form when tapped.
 */
public class AddMemeberView extends LinearLayout {
    private final TextView title;
    /**
     * Read from resources in the constructor; it must keep the same length and order as codes.
     */
    private final String[] labels;
    private final String[] codes = {"sip", "h323", "rtmp"};
    private int domainIndex = 0;
    private List<InviteHistory> list = new ArrayList<>();
    private InviteHistoryAdapte adapter;
    private final RecyclerView historyList;

    public AddMemeberView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.add_memeber_view, this, true);
        labels = new String[]{context.getString(R.string.domain_sip), context.getString(R.string.domain_h323),
                context.getString(R.string.domain_rtmp)};
        title = findViewById(R.id.main_layout_title);
        title.setText(labels[domainIndex]);
        // Each tap steps through the protocols, for example from index 2 to (2 + 1) % 3 = 0.
        title.setOnClickListener(v -> setDomainIndex((domainIndex + 1) % labels.length));
        historyList = new RecyclerView(context);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        addView(historyList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The code of the chosen protocol: sip, h323 or rtmp. */
    public String getDomainValue() {
        return codes[domainIndex];
    }

    public void setData(List<InviteHistory> histories) {
        // A null list becomes an empty one; otherwise the caller's own list is kept, and deletes
        // change it.
        list = histories == null ? new ArrayList<>() : histories;
        adapter = new InviteHistoryAdapte(list, getContext());
        adapter.setOnClickListener(new InviteHistoryAdapte.ClickListener() {
            @Override
            public void onItemClick(int position) {
                InviteHistory history = list.get(position);
                // The stored domain is compared with the displayed labels, not the codes; if
                // nothing matches, the protocol stays as it was.
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i].equals(history.getDomain())) {
                        setDomainIndex(i);
                    }
                }
                ((EditText) findViewById(R.id.uri)).setText(history.getUri());
                RadioButton host = findViewById(R.id.host);
                // "HOST" checks the host button; any other value, null included, checks the second
                // child of the host button's RadioGroup, so that layout order matters.
                if ("HOST".equals(history.getChair())) {
                    host.setChecked(true);
                } else {
                    ((RadioButton) ((RadioGroup) host.getParent()).getChildAt(1)).setChecked(true);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // The row is removed from the database, then from the list, then the whole adapter
                // is refreshed so the rows after it are bound to their new positions.
                DatabaseUtil.getInstance().delInviteHistory(list.get(position));
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        historyList.setAdapter(adapter);
    }

    public void notifyData(InviteHistory inviteHistory) {
        // Before setData there is no adapter and the call does nothing.
        if (adapter != null) {
            adapter.notifyData(inviteHistory);
        }
    }

    /**
     * There is no range check, so callers pass an index from 0 to labels.length - 1.
     */
    private void setDomainIndex(int index) {
        domainIndex = index;
        title.setText(labels[index]);
    }
}
