/*
 * Opens the verification flow: a page whose single button pushes OperationEmailFragment onto the
 * stack, and whose toolbar back pops this page.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

public class OperationVerifyStartFragment extends BaseFragment {


    /**
     * The arguments Bundle stays empty, because the page needs no input.
     */
    public static OperationVerifyStartFragment newInstance() {
        Bundle args = new Bundle();
        OperationVerifyStartFragment fragment = new OperationVerifyStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_verify_start, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true,
                R.string.operation_contact_verify_page_title, 0, 0, new OnToolbarListener() {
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

        Button btnMineVerify = view.findViewById(R.id.btn_operation_mine_verify);
        btnMineVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationEmailFragment operationEmailFragment = OperationEmailFragment.newInstance();
                start(operationEmailFragment);
            }
        });
    }
}
