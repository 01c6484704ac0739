/*
 * Shows one contact's details on a screen reached through a shared-element transition from the
 * department list. onCreate reads the department and contact ids and postpones the enter
 * transition. onCreateView loads the contact through ContactDetailViewModel and fills the email,
 * phone and toolbar. It then gives the header image the transition name the list row used and
 * resumes the transition at the header's first pre-draw. When the enter transition starts, the
 * first block is revealed in a circle. Tapping the header opens the full-size photo with another
 * shared transition.
 */
package com.norveto.alvitra.contacts;

import android.animation.Animator;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;
import com.norveto.alvitra.databinding.FragmentContactDetailBinding;
import com.norveto.alvitra.ui.HeaderImageFragment;

import java.util.HashMap;
import java.util.Map;

public class ContactsDetailFragment extends BaseFragment {

    public CommonRecyclerItemModel emailItemModel;
    public CommonRecyclerItemModel phoneItemModel;
    private String depId;
    private String id;
    private FragmentContactDetailBinding binding;
    public CommonRecyclerItemModel companyItemModel;

    public static ContactsDetailFragment newInstance(String depId, String id) {
        ContactsDetailFragment fragment = new ContactsDetailFragment();
        Bundle args = new Bundle();
        args.putString("depId", depId);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            depId = args.getString("depId");
            id = args.getString("id");
        }
        // Postponing in onCreate, before the view exists, holds the transition until the header
        // has been laid out and its transition name is set.
        initTransition();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_contact_detail, container, false);
        ContactDetailViewModel viewModel = ViewModelProviders.of(this).get(ContactDetailViewModel.class);
        // convertData must run before detailModel is read for the rows, title and photo below.
        viewModel.convertData(id, depId);
        binding.setViewModel(viewModel);
        emailItemModel = new CommonRecyclerItemModel(R.drawable.icon_email, getString(R.string.mine_title_email), viewModel.detailModel.getEmail(), false);
        binding.layoutEmail.setItem(emailItemModel);
        phoneItemModel = new CommonRecyclerItemModel(R.drawable.icon_phone, getString(R.string.mine_title_phone), viewModel.detailModel.getPhone(), false);
        binding.layoutPhone.setItem(phoneItemModel);
        binding.toolbar.setModel(new ToolbarModel(true, viewModel.detailModel.getName(), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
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
        initToolbarNav(binding.toolbar.getRoot());
        binding.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, View> photoTransMap = new HashMap<>(2);
                // The shared element is keyed by the photo string, the same value passed to
                // HeaderImageFragment.
                photoTransMap.put(viewModel.detailModel.getPhoto(), v);
                startFragmentWithSharedElementTransition(HeaderImageFragment.newInstance(getString(R.string.contact_select_img_title),
                        viewModel.detailModel.getPhoto(), false), photoTransMap);
            }
        });
        // Builds "<depId>_<id>_iv_image", for example "d1_c9_iv_image", matching the key
        // ContactsDepFragment used for the tapped avatar so the two views pair up.
        binding.ivHeader.setTransitionName(depId + "_" + id + "_iv_image");
        binding.ivHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs only once. It then resumes the
                // postponed transition just before the header first draws. Returning true lets
                // that frame draw.
                binding.ivHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
        return binding.getRoot();
    }

    private void initTransition() {
        postponeEnterTransition();
        // The reveal is attached only when an enter transition has been set, and that transition
        // is cast to Transition.
        if (getEnterTransition() != null) {
            ((Transition) getEnterTransition()).addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                    // The reveal is centred on llFirst, and its radius grows from 0 to half of the
                    // larger side. For example, 600 by 400 gives centre (300, 200) and a final
                    // radius of 300.
                    Animator animator = ViewAnimationUtils.createCircularReveal(binding.llFirst, binding.llFirst.getWidth() / 2, binding.llFirst.getHeight() / 2,
                            0,
                            Math.max(binding.llFirst.getWidth() / 2, binding.llFirst.getHeight() / 2));
                    animator.setDuration(500);
                    animator.start();
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Removing the listener at the end means a reused transition will not run the
                    // reveal again.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }
}
