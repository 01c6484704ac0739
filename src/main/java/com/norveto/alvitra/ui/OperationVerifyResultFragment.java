/*
 * Shows the closing page of the verification flow, with a finish button that goes back through the
 * stack to MainFragment. It swallows the system back press, so the user leaves through that button
 * or the toolbar's back action.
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

public class OperationVerifyResultFragment extends BaseFragment {

    public static OperationVerifyResultFragment newInstance() {
        Bundle args = new Bundle();
        OperationVerifyResultFragment fragment = new OperationVerifyResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_verify_result, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), false,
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

        Button btnFinish = view.findViewById(R.id.btn_operation_verify_result_finish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false flag is passed as popTo's second argument, which in the selection
                // page's resign button was true.
                popTo(MainFragment.class, false);
            }
        });
    }

    /**
     * Returning true consumes the back press and performs no pop, so system back does nothing on
     * this page.
     */
    @Override
    public boolean onBackPressedSupport() {
        return true;
    }
}
