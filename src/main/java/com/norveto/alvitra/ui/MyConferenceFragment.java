/*
 * Shows the user's conferences grouped by type, built from a JSON string given to newInstance or
 * later to setRefreshDataString. convertData turns each array element into a MyConferenceGroupBean
 * and adds it to mDataList, which the adapter displays directly. The raw string is saved in
 * instance state and parsed again on recreation. A placeholder appears when no group was parsed,
 * and tapping a conference of type 2 opens EditConferenceFragment.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.MyConferenceGroupBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MyConferenceAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConferenceFragment extends BaseFragment {

    public final static String TAG = MyConferenceFragment.class.getSimpleName();
    private static final String KEY_DATA = "refresh_data";
    /**
     * The adapter is built on this same list, so refreshes clear and refill it in place and then
     * notify the adapter.
     */
    private ArrayList<MyConferenceGroupBean> mDataList;
    private MyConferenceAdapter adapter;
    /**
     * The raw JSON is kept so it can be written to and restored from the instance state Bundle.
     */
    private String refreshDataString;
    private ConstraintLayout layout_no_conference;
    private RecyclerView recyclerView;

    public static MyConferenceFragment newInstance(String data) {
        MyConferenceFragment fragment = new MyConferenceFragment();
        fragment.refreshDataString = data;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before convertData runs, since convertData only adds to it.
        mDataList = new ArrayList<>(3);
        if (savedInstanceState != null) {
            // If the key is absent, the value from newInstance is kept.
            refreshDataString = savedInstanceState.getString(KEY_DATA, refreshDataString);
        }
        // Parsing happens before the view is built, so init already sees the filled list when it
        // picks the placeholder's visibility.
        convertData(refreshDataString);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_DATA, refreshDataString);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myconference, container, false);

        init(view);

        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_myconference, 0, 0, new OnToolbarListener() {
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
        recyclerView = view.findViewById(R.id.recycler_conference);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_E2E2E2), 0, 2));
        adapter = new MyConferenceAdapter(getActivity(), mDataList);
        // Only conferences whose copied group type is 2 open the editor. Taps on other types do
        // nothing.
        adapter.setListener(bean -> {
            if (bean.getType() == 2) {
                start(EditConferenceFragment.newInstance(bean));
            }
        });
        recyclerView.setAdapter(adapter);
        layout_no_conference = view.findViewById(R.id.layout_no_conference);

        if (mDataList.size() == 0) {
            layout_no_conference.setVisibility(View.VISIBLE);
        } else {
            layout_no_conference.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * Needs init to have run, because adapter and layout_no_conference are used here. Clearing
     * first stops the new groups from being appended to the old ones.
     */
    public void setRefreshDataString(String refreshDataString) {
        CustomLogUtil.d(TAG, "data:" + refreshDataString);
        this.refreshDataString = refreshDataString;
        mDataList.clear();
        convertData(this.refreshDataString);
        adapter.notifyDataSetChanged();
        if (mDataList.size() > 0) {
            layout_no_conference.setVisibility(View.GONE);
        } else {
            layout_no_conference.setVisibility(View.VISIBLE);
        }
    }

    private void convertData(String data) {
        // A null or empty string adds no groups, which leaves the list empty and shows the
        // placeholder.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing or non-array "vmrList" is parsed as "[]", giving a group with
                        // no conferences rather than a null list.
                        JSONArray temp = jsonObject.optJSONArray("vmrList");
                        Gson gson = new Gson();
                        List<MyConferenceBean> conferenceBeans = gson.fromJson(temp != null ? temp.toString() : "[]", new TypeToken<List<MyConferenceBean>>() {
                        }.getType());

                        // A missing "type" becomes -1, so the group is dropped below. A missing
                        // "count" becomes 0.
                        int type = jsonObject.optInt("type", -1);
                        int count = jsonObject.optInt("count", 0);

                        String groupName = "";
                        // Types 1, 2 and 3 get localized group names. Any other positive type is
                        // kept with an empty name.
                        switch (type) {
                            case 1:
                                groupName = getString(R.string.myconference_type_public);
                                break;
                            case 2:
                                groupName = getString(R.string.myconference_type_private);
                                break;
                            case 3:
                                groupName = getString(R.string.myconference_type_dep);
                                break;
                        }

                        // Only positive types are kept, so elements with type 0, a negative type
                        // or no type add nothing.
                        if (type > 0) {
                            // Each conference gets its group's type, which the click listener in
                            // init checks.
                            for (MyConferenceBean bean : conferenceBeans) {
                                bean.setType(type);
                            }
                            MyConferenceGroupBean myConferenceGroupBean = new MyConferenceGroupBean(groupName, conferenceBeans);
                            myConferenceGroupBean.setType(type);
                            myConferenceGroupBean.setCount(count);
                            mDataList.add(myConferenceGroupBean);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
