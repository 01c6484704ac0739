/*
 * Shows a participant list with a side index bar for picking participants, and returns the choice
 * as JSON. The participant list and any preselection arrive as JSON intent extras and are decoded
 * with Gson into the adapter. In single-select mode a tap returns at once and echoes the optional
 * "index" back. In multi-select mode the toolbar's right text returns the selection, unless
 * exactly one participant is chosen.
 */
package com.norveto.alvitra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MainLayoutPartSelRecycleAdapter;
import com.norveto.alvitra.base.BaseActivity;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

public class MainModelSelectPartActivity extends BaseActivity {

    private RecyclerView rv_parti;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private MainLayoutPartSelRecycleAdapter adapter;
    private ArrayList<ParticipantBean> participantList;
    private ArrayList<ParticipantBean> selectParticipantList;
    /**
     * Read from "isMulti"; decides whether a tap returns at once or the toolbar finish text
     * returns the selection.
     */
    private boolean isMultiSelect;
    /**
     * Caller-supplied position, -1 when the extra is absent; it is echoed back in single-select
     * results only when it is zero or more.
     */
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainscreen_select);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        isMultiSelect = getIntent().getBooleanExtra("isMulti", false);
        index = getIntent().getIntExtra("index", -1);
        String participantJson = getIntent().getStringExtra("participants_json");
        String select_participantJson = getIntent().getStringExtra("select_participants_json");
        rv_parti = (RecyclerView) findViewById(R.id.rv_parti);
        mManager = new LinearLayoutManager(this);
        rv_parti.setLayoutManager(mManager);
        // In single-select mode the right-text resource passed is 0 instead of R.string.finish.
        initToolbarNav(findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.main_model_setting, isMultiSelect ? R.string.finish : 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightText() {
                if (adapter.getMSelectList().size() == 1) {//拦截选择只有一个会场的情形！
                    ToastShowCentel.show(MainModelSelectPartActivity.this, getString(R.string.mainmodel_part_select_two_tip));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("participants_json", new Gson().toJson(adapter.getMSelectList()));
                    // -1 is the value of RESULT_OK, the same result code the single-select path
                    // sets.
                    setResult(-1, intent);
                    finish();
                }
            }

            @Override
            public void onRightImg() {

            }
        });


        //解析传入的参会方数据
        participantList = new Gson().fromJson(participantJson, new TypeToken<List<ParticipantBean>>() {
        }.getType());
        // Gson returns null for a null JSON string, so a missing extra becomes an empty list and
        // the size checks below stay valid.
        if (participantList == null) {
            participantList = new ArrayList<>();
        }

        selectParticipantList = new Gson().fromJson(select_participantJson, new TypeToken<List<ParticipantBean>>() {
        }.getType());
        adapter = new MainLayoutPartSelRecycleAdapter(participantList, isMultiSelect);
        // A missing or empty preselection leaves the adapter's selection as its constructor set
        // it.
        if (selectParticipantList != null && selectParticipantList.size() > 0) {
            adapter.setMSelectList(selectParticipantList);
        }
        adapter.setClickListener(new MainLayoutPartSelRecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Multi-select taps return nothing here; the selection is read from the adapter
                // when the toolbar text is pressed.
                if (!isMultiSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("participants_json", new Gson().toJson(adapter.getMSelectList()));
                    if (index >= 0) {
                        intent.putExtra("index", index);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        rv_parti.setAdapter(adapter);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);
        // Sorting is skipped for an empty list, but the index bar still receives the list and is
        // invalidated so it redraws.
        if (participantList.size() > 0) {
            mIndexBar.getDataHelper().sortSourceDatas(participantList);
        }
        mIndexBar.setmSourceDatas(participantList).invalidate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
