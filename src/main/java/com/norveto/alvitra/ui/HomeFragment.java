/*
 * Home screen for joining a conference. It fills the name field from the stored display name and
 * saves every edit back through SharedData. It also offers a drop-down of earlier meeting numbers.
 * The connect button checks the network and the number, may first ask for a name in a dialog, and
 * then calls the inherited showLoginDialog. Two ConstraintSets cloned from the same container move
 * the layout while the soft keyboard is shown and restore it when the keyboard hides. Every step
 * after inflation reads binding, so init must run only once binding is assigned.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.InputHistoryAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentHomeBinding;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.util.SoftKeyBoardListener;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseCallFragment {

    private final String TAG = getClass().getSimpleName();

    private FragmentHomeBinding binding;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These base-class fields switch on its tablet landscape handling, with a container width
        // of 400.
        isHandlePadLandscapePortrait = true;
        defaultPadLandscapeContainerWidth = 400;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // init reads binding throughout, so the inflate on the previous line has to come first.
        init(binding.getRoot());
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] pers = {
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
        };

        // Asks for microphone and camera access together; the result comes back under the
        // ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO request code.
        MyUtil.getInstance().checkPermissionAndRequest(_mActivity, pers, ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the name each time the fragment becomes visible again, for example after
        // returning from HistoryFragment; an empty stored name leaves the field as it is.
        String name = MyUtil.getInstance().getDisplayName(_mActivity);
        if (!TextUtils.isEmpty(name)) {
            binding.setUserNameEdit.setText(name);
        }

    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Both sets start as copies of the current layout. resetConstraintSet is never edited, so
        // applying it always restores the original. applyConstraintSet collects the keyboard-time
        // changes.
        resetConstraintSet.clone(binding.container);
        applyConstraintSet.clone(binding.container);
        binding.toolbar.getRoot().setBackgroundResource(R.color.transparent);
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.title_conference), getString(R.string.call_history), 0, true, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightText() {
                // The history screen receives the name exactly as typed, untrimmed.
                start(HistoryFragment.newInstance(binding.setUserNameEdit.getText().toString()));
            }

            @Override
            public void onRightImg() {

            }
        }));
        initToolbarNav(binding.toolbar.getRoot());
        if (MyUtil.getInstance().isChineseLanguage(_mActivity)) {
            binding.logoText.setImageResource(R.mipmap.main_logo);
        } else {
            binding.logoText.setImageResource(R.mipmap.main_logo_en);
        }

        String name = MyUtil.getInstance().getDisplayName(_mActivity);
        if (!TextUtils.isEmpty(name)) {
            binding.setUserNameEdit.setText(name);
        }
        //添加监听，把用户名实时保存下来
        binding.setUserNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every change, including clearing the field, so an emptied field stores
                // an empty name.
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, s.toString());
            }
        });

        // Tapping shows the whole history list; with a threshold of 1, typing a single character
        // already filters it.
        binding.mainVmrNum.setOnClickListener(view1 -> binding.mainVmrNum.showDropDown());
        binding.mainVmrNum.setThreshold(1);
        binding.mainVmrNum.setOnItemClickListener((adapterView, view1, i, l) -> {
            //选完关闭键盘
            hideSoftInput();
        });
        InputHistoryAdapter inputHistoryAdapter = new InputHistoryAdapter(getContext());
        binding.mainVmrNum.setAdapter(inputHistoryAdapter);

        // Both fields get the same filter, which rejects any insertion containing an apostrophe.
        setInput(binding.setUserNameEdit);
        setInput(binding.mainVmrNum);

        //通过连接按钮连接
        binding.mainConnectTwo.setOnClickListener(view1 -> connectByConnectButton());
        softKeyBoardListener = new SoftKeyBoardListener(_mActivity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (binding.mainVmrNum.hasFocus()) {
                    binding.mainVmrNum.showDropDown();
                }
                // Hides the logo and moves guideline4 to 10% of the container so the inputs stay
                // above the keyboard.
                applyConstraintSet.setVisibility(R.id.logo_text, View.GONE);
                applyConstraintSet.setGuidelinePercent(R.id.guideline4, 0.1f);
                applyConstraintSet.applyTo(binding.container);
            }

            @Override
            public void keyBoardHide(int height) {
                // Restores the untouched copy, undoing both the hidden logo and the moved
                // guideline.
                resetConstraintSet.applyTo(binding.container);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (softKeyBoardListener != null) {
            // The listener only exists once init has run, hence the null check.
            softKeyBoardListener.removeListener();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    /**
     * 通过连接按钮连接
     */
    private void connectByConnectButton() {
        hideSoftInput();
        mainVmr = binding.mainVmrNum.getText().toString().trim();
        displayName = binding.setUserNameEdit.getText().toString().trim();
        if (MyUtil.getInstance().checkNet(_mActivity)) {
            // If isNullNum returns true, the connect attempt simply stops here.
            if (isNullNum(mainVmr)) {
                return;
            }
            mainPin = binding.setPinEdit.getText().toString();

            // 提前处理用户名输入框 弹出后就不往下走了
            if (needShowNameInputDialog(new NameInputDialog.DialogListener() {
                @Override
                public void onClickOk(String value) {
                    displayName = value;
                    SharedData.addString(_mActivity, ParamConfig.USER_NAME, value);
                    showLoginDialog();
                }

                @Override
                public void onClickCancel() {

                }
            })) {
                return;
            }
            showLoginDialog();
        } else {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
        }
    }

    private void setInput(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[']");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The code tests the whole source, not just the start to end slice. Returning ""
                // drops the entire insertion, while returning null keeps it, so pasting "it's"
                // inserts nothing.
                Matcher emojiMatcher = emoji.matcher(source.toString());
                if (emojiMatcher.find()) {
                    return "";

                }
                return null;
            }
        }});
    }

    /**
     * Both sets are filled in init before the keyboard listener can use them.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();

    private SoftKeyBoardListener softKeyBoardListener;
}
