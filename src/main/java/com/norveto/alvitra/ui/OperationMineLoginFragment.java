package com.norveto.alvitra.ui;

import android.view.View;

import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;

import java.util.List;

/**
 * Shown by MainFragment after login when the account belongs to more than one organisation: the
 * list it passed is offered, and the choice goes back as on OperationMineFragment.
 */
public class OperationMineLoginFragment extends OperationMineFragment {

    private List<OperationSelectionBean> datasources;

    public static OperationMineLoginFragment newInstance(List<OperationSelectionBean> datasources) {
        OperationMineLoginFragment fragment = new OperationMineLoginFragment();
        fragment.datasources = datasources;
        return fragment;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        binding.btnOperationMineVerify.setVisibility(View.GONE);
    }

    @Override
    protected int getTitle() {
        return R.string.operation_mine_login_title;
    }

    @Override
    protected void loadOperations() {
        showOperations(datasources);
    }
}
