/*
 * Shows one image full-screen under a transparent toolbar and can replace the signed-in user's
 * head image. newInstance sets the title, the starting url and whether the toolbar's right icon
 * opens a bottom dialog. From the dialog, either button starts the image picker with
 * REQUEST_CODE_SELECT. onActivityResult takes the first picked path and hands it to uploadHeadImg.
 * The upload compresses and sends the file, then passes the returned path to updateHeadImg to save
 * it on the user, and sets url to the absolute form so bound views show the new image.
 */
package com.norveto.alvitra.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.ChangeBounds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentImageBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.managers.CommonManager;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.ImageUitils;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ScreenUtil;
import com.norveto.alvitra.view.BaseBottomDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;

public class HeaderImageFragment extends BaseFragment {
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Set only through newInstance; it picks the toolbar's right icon and gates whether tapping
     * that icon opens the selection dialog.
     */
    private boolean showSelectionDialog;
    private FragmentImageBinding binding;

    private String title;

    /**
     * Public so the layout can read it through the fragment variable bound in onCreateView;
     * setting it notifies bound views.
     */
    public ObservableField<String> url;

    {
        // Runs before any constructor body, so url already exists when newInstance calls url.set.
        url = new ObservableField<>();
    }

    public static HeaderImageFragment newInstance(String title, String url, boolean showSelectionDialog) {
        HeaderImageFragment fragment = new HeaderImageFragment();
        fragment.showSelectionDialog = showSelectionDialog;
        fragment.title = title;
        fragment.url.set(url);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAllowEnterTransitionOverlap(true);
        // The shared-element enter transition animates bounds changes over 10000 ms, that is 10
        // seconds.
        setSharedElementEnterTransition(new ChangeBounds().setDuration(10000));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, container, false);
        binding.setFragment(this);
        ToolbarBinding toolbar = binding.toolbar;

        ToolbarModel model;
        // The right icon is icon_more only when showSelectionDialog is true, otherwise 0; the same
        // flag is passed again as a later argument.
        model = new ToolbarModel(true, title, null,showSelectionDialog? R.mipmap.icon_more:0,false,showSelectionDialog,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        pop();
                    }

                    @Override
                    public void onRightText() {
                    }

                    @Override
                    public void onRightImg() {
                        if(showSelectionDialog) {
                            SelectImgBottomDialog selectImgBottomDialog = new SelectImgBottomDialog(_mActivity);
                            selectImgBottomDialog.show();
                        }
                    }
                });
        toolbar.setModel(model);
        initToolbarNav(binding.toolbar.getRoot());

        // The toolbar is made transparent with a white title and the plain back icon so it sits
        // over the image.
        binding.toolbar.getRoot().setBackgroundColor(getResources().getColor(R.color.transparent));
        binding.toolbar.ivBack.setImageResource(R.drawable.icon_back);
        binding.toolbar.tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        // The transition name is the url at creation time, so a shared-element transition into
        // this screen has to use the same string.
        binding.imageView.setTransitionName(url.get());
        return binding.getRoot();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three must hold: the picker's own result code, a non-null Intent and this fragment's
        // request code; any other result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            // Only the first picked item is used; a null or empty list uploads nothing.
            if (images != null&&images.size()>0) {
                uploadHeadImg(images.get(0).path);
            }

        }
    }

    private void uploadHeadImg(String path) {
        // The compressed copy, not the picked original, is what gets uploaded.
        String file = ImageUitils.getCompressImage(path);
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // On success the progress dialog is stopped before updateHeadImg starts its own. The raw
        // response path is saved to the user, while url gets it with the host prefixed. For
        // example, a response of /a.jpg becomes the host string followed by /a.jpg.
        CommonManager.uploadFile("headImg", file, new CommonManager.CommonListener() {
            @Override
            public void onSuccess(String response) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                updateHeadImg(response);
                url.set("https://api.service.example"+response);
            }

            @Override
            public void onFailed(String code) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
            }
        });
    }

    /**
     * Both callbacks stop the progress dialog before showing a toast: save_success on success, the
     * mapped error text on failure.
     */
    private void updateHeadImg(String response) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().updateLoginUserAvatar(response, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity,getString(R.string.save_success));
            }

            @Override
            public void onFailed(String code) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
            }
        });
    }


    /**
     * Reuses the share dialog layout. Its first button is relabelled to take a picture and its
     * second to choose an image; both start the picker under REQUEST_CODE_SELECT and then dismiss.
     */
    private class SelectImgBottomDialog extends BaseBottomDialog {
        private Context context;

        SelectImgBottomDialog(@Nullable Context context) {
            super(context);
            this.context = context;
        }

        @Nullable
        @Override
        public View addChildView() {
            return LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        }

        @Override
        public void show() {
            super.show();
            // The size is applied after super.show(). For example, 1080 by 1920 gives a width of
            // 1080 in either orientation, and the height wraps the content.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // width is the shorter screen side
            lp.width = Math.min(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.getScreenHeight(_mActivity));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            this.getWindow().setAttributes(lp);
        }

        @Nullable
        @Override
        public CharSequence setTitle() {
            return "";
        }

        @Override
        public void initChildView() {

            // Finds the container by the design library's id, then looks up the share layout's
            // views inside it.
            FrameLayout frameLayout = findViewById(android.support.design.R.id.container);
            TextView tvShareImg =  frameLayout.findViewById(R.id.tv_share_img);
            TextView tvShareWb =  frameLayout.findViewById(R.id.tv_share_wb);

            tvShareImg.setText(getString(R.string.take_pic));
            tvShareWb.setText(getString(R.string.select_img));

            tvShareImg.setOnClickListener(View -> {

                // This path only adds the TAKE extra set to true and changes no picker settings,
                // so it uses whatever crop and mode the ImagePicker singleton already holds.
                Intent intent = new Intent(_mActivity, ImageGridActivity.class);
                intent.putExtra("TAKE",true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);


                dismiss();
            });
            tvShareWb.setOnClickListener(View -> {
                // These settings live on the shared ImagePicker instance and persist for later
                // picks. This one asks for a single image, cropped to a square focus box. With a
                // screen width of 1080 the box is 1020 by 1020.
                ImagePicker.getInstance().setCrop(true);
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setFocusWidth(ScreenUtil.getScreenWidth(_mActivity)-60);
                ImagePicker.getInstance().setFocusHeight(ScreenUtil.getScreenWidth(_mActivity)-60);
                ImagePicker.getInstance().setOkButtonText(null);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);

                dismiss();
            });
            frameLayout.findViewById(R.id.tv_cancel).setOnClickListener(View -> {
                dismiss();
            });


        }

        /**
         * Intentionally empty, leaving the base dialog's title layout untouched.
         */
        @Override
        public void setTitleLayout() {

        }
    }
}
