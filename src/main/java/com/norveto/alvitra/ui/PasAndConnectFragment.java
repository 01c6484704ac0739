/*
 * Shows a PIN prompt built from its arguments and hands the typed PIN back to the fragment that
 * started it. init puts the room name into the prompt text and uses the two flags to show the PIN
 * field and the host tip. Connect trims the field and returns it through setFragmentResult before
 * pop.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

/**
 * PIN entry of a call that asks for one. Arguments: "conference" (the room), "showPsd" (show the
 * PIN field) and "showPsdTipBottomTv" (only the host PIN is taken). Connect returns the PIN under
 * "pin" with RESULT_OK; back leaves without a result.
 */
public class PasAndConnectFragment extends BaseFragment {

    private EditText etPin;

    public static PasAndConnectFragment newInstance(Bundle args) {
        PasAndConnectFragment fragment = new PasAndConnectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pas_and_connect, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.pin_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                hideSoftInput();
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
            }
        });
        // Without arguments an empty Bundle is used, which gives an empty room name, a visible PIN
        // field and a hidden host tip.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) root.findViewById(R.id.tv_pin_conference)).setText(getString(R.string.pin_hint, args.getString("conference", "")));
        etPin = root.findViewById(R.id.et_pin);
        // When the field is hidden, connect still returns its text, so "pin" is then an empty
        // string.
        etPin.setVisibility(args.getBoolean("showPsd", true) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_pin_host_tip).setVisibility(args.getBoolean("showPsdTipBottomTv", false) ? View.VISIBLE : View.GONE);
        // The keyboard is hidden first, as on back, so it does not stay over the page returned to.
        root.findViewById(R.id.bt_pin_connect).setOnClickListener(v -> {
            hideSoftInput();
            Bundle result = new Bundle();
            result.putString("pin", etPin.getText().toString().trim());
            setFragmentResult(RESULT_OK, result);
            pop();
        });
    }
}
