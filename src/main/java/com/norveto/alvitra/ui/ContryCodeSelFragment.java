/*
 * Reads the bundled country list, counts each run of equal sort keys into a section title and a
 * size for PengSectionIndexer, and shows the entries in a pinned-header list. The adapter also
 * serves as the list's scroll listener. A tap serializes the tapped entry and pops the page.
 * Sections follow file order, so equal keys must sit together in the file.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ContryCodeSelListAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.view.PengSectionIndexer;
import com.norveto.alvitra.view.PinnedHeaderListView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Country-code picker for the login and password pages. The countries come from the bundled
 * contry_code.json, grouped by sort key in file order (the "{" group is the frequently used one).
 * A tap returns the country as JSON under "data" with RESULT_OK.
 */
public class ContryCodeSelFragment extends BaseFragment {

    public static ContryCodeSelFragment newInstance() {
        return new ContryCodeSelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contry_code_sel, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.contry_code_title, 0, 0, new OnToolbarListener() {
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
        // Never null: a failed read gives an empty list and therefore an empty page.
        List<ContryCodeData> list = readContryCodes();
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (ContryCodeData data : list) {
            String key = data.getSortKey();
            // A new section starts whenever the key differs from the previous item's key. For
            // example, keys A, A, B, A give sections A, B, A with counts 2, 1, 1.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(key)) {
                sections.add(key);
                counts.add(0);
            }
            counts.set(counts.size() - 1, counts.get(counts.size() - 1) + 1);
        }
        // PengSectionIndexer takes a primitive int[], so the boxed counts are copied into one.
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        ContryCodeSelListAdapter adapter = new ContryCodeSelListAdapter(new PengSectionIndexer(sections.toArray(new String[0]), countArray), _mActivity);
        adapter.setData(list);
        PinnedHeaderListView listView = root.findViewById(R.id.lv_contry_code);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The whole entry is serialized with Gson, so the receiver can rebuild a
            // ContryCodeData from the "data" string.
            bundle.putString("data", new Gson().toJson(list.get(position)));
            setFragmentResult(RESULT_OK, bundle);
            pop();
        });
    }

    private List<ContryCodeData> readContryCodes() {
        // The charset is named so decoding doesn't depend on the platform default;
        // try-with-resources closes the stream whether the read succeeds or not.
        try (Reader reader = new InputStreamReader(_mActivity.getAssets().open("contry_code.json"), "UTF-8")) {
            List<ContryCodeData> list = new Gson().fromJson(reader, new TypeToken<List<ContryCodeData>>() {
            }.getType());
            // Gson returns null for an empty file, and that case becomes an empty list as well.
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
