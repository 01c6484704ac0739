/*
 * Shows a meeting's browser entry details on a child screen. newInstance stores the enter model in
 * the arguments, and onCreate hands it to a fragment-scoped view model. onCreateView binds that
 * view model and builds a toolbar whose back action pops this fragment. Pressing the system back
 * key pops it too and marks the press as handled.
 */
package com.norveto.alvitra.ui.conference.other;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentConferenceWebBinding;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

/**
 * 描述：浏览器入会
 */
public class ConferenceWebFragment extends BaseChildFragment {
    private FragmentConferenceWebBinding dataBinding;
    public ConferenceOtherViewModel conferenceWebViewModel;

    /**
     * The model goes in the fragment's arguments, so each fragment, also one the system recreates,
     * shows its own.
     */
    public static ConferenceWebFragment newInstance(ConferenceDetailEnterModel model) {
        ConferenceWebFragment fragment = new ConferenceWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("enter_model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment through ViewModelProviders, so it survives configuration
        // changes. addModel runs again on each onCreate with the model read from the arguments.
        conferenceWebViewModel = ViewModelProviders.of(this).get(ConferenceOtherViewModel.class);
        // Expects the arguments set by newInstance, since they are what hold the "enter_model"
        // entry cast here.
        conferenceWebViewModel.addModel((ConferenceDetailEnterModel) getArguments().getSerializable("enter_model"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conference_web, container, false);
        dataBinding.setWebViewModel(conferenceWebViewModel);
        // Toolbar titled with the browser-entry string. Only onBack pops the fragment; both
        // right-side callbacks are empty.
        dataBinding.toolbar.setModel(new ToolbarModel(true, getString(R.string.conference_detail_info_other_enter_browser), null,0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {

            }

            @Override
            public void onRightImg() {

            }
        }));
        initToolbarNav(dataBinding.toolbar.getRoot());
        return dataBinding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        // True tells the caller the back press is consumed, so no further back handling runs.
        return true;
    }
}
