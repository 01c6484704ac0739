/*
 * Base for the app's activities. On creation it caches a set of dimension resources in pixels and
 * draws the window edge to edge behind transparent status and navigation bars. Because content
 * then extends under the status bar, the toolbar helpers grow the given toolbar view by the
 * status-bar height and pad its top by that amount, so its 40dp content area sits below the bar.
 * The full helper also wires the back, right-text and right-icon controls to an OnToolbarListener.
 */
package com.norveto.alvitra.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ScreenUtil;

public abstract class BaseActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Pixel sizes that initDimens fills from the x-prefixed dimension resources; they stay zero
     * until onCreate has run.
     */
    public float x23Dimens;
    public float x20Dimens;
    public float x18Dimens;
    public float x16Dimens;
    public float x14Dimens;
    public float x10Dimens;
    public float x12Dimens;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDimens();
        final Window window = getWindow();
        // The transparent bar colours set below take effect only with the translucent flags
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, and the layout flags then place
        // content under both bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void init(View view) {

    }

    public void initDimens() {
        x23Dimens = getResources().getDimension(R.dimen.x23);
        x20Dimens = getResources().getDimension(R.dimen.x20);
        x18Dimens = getResources().getDimension(R.dimen.x18);
        x16Dimens = getResources().getDimension(R.dimen.x16);
        x14Dimens = getResources().getDimension(R.dimen.x14);
        x10Dimens = getResources().getDimension(R.dimen.x10);
        x12Dimens = getResources().getDimension(R.dimen.x12);
    }

    /**
     * 使用Toolbar的Activity继承
     */
    protected void initToolbarNav(View viewId, final boolean isShow, int title, int rightText, int rightIcon, final OnToolbarListener listener) {
        ViewGroup.LayoutParams layoutParams = viewId.getLayoutParams();

        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // If dip2px yields 120px for 40dp and the status bar is 72px, the height becomes 192px,
        // and the 72px top padding keeps the toolbar's children below the bar.
        layoutParams.height = MyUtil.getInstance().dip2px(this, 40) + statusBarHeight;
        CustomLogUtil.d(TAG, "toolbar height:" + layoutParams.height);
        viewId.setPadding(0, statusBarHeight, 0, 0);
        viewId.setLayoutParams(layoutParams);
        ImageView iv_back = (ImageView) viewId.findViewById(R.id.iv_back);
        // The listener is dereferenced only inside click handlers, so it may be null when isShow
        // is false and both right ids are zero or less.
        if (isShow) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBack();
                }
            });
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
        TextView tv_title = (TextView) viewId.findViewById(R.id.tv_title);
        // A title id of zero or less falls back to the app name string.
        tv_title.setText(title <= 0 ? R.string.app_name : title);
        TextView tv_right = (TextView) viewId.findViewById(R.id.tv_right);
        // The right text and icon are shown only for positive resource ids; otherwise their
        // visibility stays as the layout declares it.
        if (rightText > 0) {
            tv_right.setText(rightText);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightText();
                }
            });
            tv_right.setVisibility(View.VISIBLE);
        }
        ImageView iv_right = (ImageView) viewId.findViewById(R.id.iv_right);
        if (rightIcon > 0) {
            iv_right.setImageResource(rightIcon);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightImg();
                }
            });
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same sizing as the full helper without touching any child views.
     */
    protected void initToolbarNav(View viewId) {
        ViewGroup.LayoutParams layoutParams = viewId.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        layoutParams.height = MyUtil.getInstance().dip2px(this, 40) + statusBarHeight;
        CustomLogUtil.d(TAG, "toolbar height:" + layoutParams.height);
        viewId.setPadding(0, statusBarHeight, 0, 0);
        viewId.setLayoutParams(layoutParams);
    }

    public interface OnToolbarListener {
        void onRightText();

        void onRightImg();

        void onBack();

    }

}
