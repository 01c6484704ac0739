/*
 * Shows a room handed over through newInstance: init sets up a back-only toolbar, then writes the
 * room's name, formatted number and formatted capacity into three text views.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

/**
 * Page of one of the user's private meeting rooms, opened from MyConferenceFragment: its name,
 * number and capacity.
 */
public class EditConferenceFragment extends BaseFragment {

    /**
     * Set only by newInstance.
     */
    private MyConferenceBean conference;

    public static EditConferenceFragment newInstance(MyConferenceBean conference) {
        EditConferenceFragment fragment = new EditConferenceFragment();
        fragment.conference = conference;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_conference, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.edit_conference_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
            }
        });
        // When conference is null, the three text views keep whatever the layout gives them. The
        // capacity goes through String.format on the conference_capacity_tip string, so that
        // string's placeholder must fit the type getCapacity returns.
        if (conference != null) {
            ((TextView) root.findViewById(R.id.tv_edit_conference_name)).setText(conference.getName());
            ((TextView) root.findViewById(R.id.tv_edit_conference_number)).setText(getString(R.string.edit_conference_number, conference.getVmrNum()));
            ((TextView) root.findViewById(R.id.tv_edit_conference_capacity)).setText(String.format(getString(R.string.conference_capacity_tip), conference.getCapacity()));
        }
    }
}
