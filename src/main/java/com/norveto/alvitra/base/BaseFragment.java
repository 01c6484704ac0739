/*
 * Common base for the app's fragments on the Fragmentation library. It caches dimension pixels on
 * creation and makes every root view swallow touches. On tablets that opt in, it resizes an inner
 * container when orientation changes, both in init and on each configuration change. It also
 * offers toolbar sizing under the status bar, QR result dispatch on the activity-scoped event bus,
 * WeChat sharing of a conference, fragment starts with shared-element transitions, orientation
 * locking and full-screen flag toggling.
 */
package com.norveto.alvitra.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.helper.DetailTransition;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ScreenUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.util.TimeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 基础类，有通用的方法
 */
public abstract class BaseFragment extends SupportFragment implements View.OnTouchListener {

    private final static int MSG_HIDE_SYSTEM_UI = 1;

    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before any view exists, while the fragment is attached, so
        // getResources is available here.
        initDimens();
    }

    /**
     * The fragment's view, which the call screens read between onCreateView and onDestroyView;
     * support-fragment 28 has no requireView of its own.
     */
    public final View requireView() {
        // Throws IllegalStateException instead of returning null, so callers need no null check.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every root view routes its touches to onTouch below, which consumes all of them.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection once
            // detached, so the old child manager is not kept on this instance; if that field
            // cannot be found or set, onDetach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView can be null here once the view is gone; the helper then does nothing.
        View rootView = getView();
        //横竖屏切换时调整pad下container的宽度
        int orientation = newConfig.orientation;
        handlePadLandscapePortraitContainer(rootView, orientation);
    }

    protected void init(View view) {
        // Applies the current orientation once, so the container has the right width before any
        // configuration change.
        int orientation = _mActivity.getResources().getConfiguration().orientation;
        handlePadLandscapePortraitContainer(view, orientation);
    }


    /**
     * 处理root在pad横竖屏下的显示情况
     */
    private void handlePadLandscapePortraitContainer(View view, int orientation) {
        // Acts only on tablets, and only when a subclass has set isHandlePadLandscapePortrait
        // before init. In portrait the container is full width. In landscape it is
        // defaultPadLandscapeContainerWidth in dp: for example, 500dp at density 2 is 1000px. R
        // here is android.support.design.R, so app resources in this class are written with the
        // full com.norveto.alvitra.R name.
        if (com.alvitra.skeleton.util.MyUtil.isPad(_mActivity) && isHandlePadLandscapePortrait) {
            //是pad，并需要进行横竖屏处理
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (view != null) {
                    View containerView = view.findViewById(R.id.container);
                    // A null root or a missing container id skips resizing silently.
                    if (containerView != null) {
                        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();

                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        containerView.setLayoutParams(layoutParams);
                    }
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (view != null) {
                    View containerView = view.findViewById(R.id.container);
                    if (containerView != null) {
                        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();

                        layoutParams.width = MyUtil.getInstance().dip2px(_mActivity, defaultPadLandscapeContainerWidth);
                        containerView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Read on every call, so a later change affects the next orientation change.
     */
    protected boolean isHandlePadLandscapePortrait = false;//是否适配pad横竖屏
    /**
     * Width in dp, converted with dip2px each time it is applied.
     */
    protected int defaultPadLandscapeContainerWidth = 500;//平板横竖屏container的宽度（平板横屏时container的宽度）


    /**
     * Pixel sizes filled in onCreate from the x-prefixed dimension resources, the same set
     * BaseActivity caches.
     */
    public float x23Dimens;
    public float x20Dimens;
    public float x18Dimens;
    public float x16Dimens;
    public float x14Dimens;
    public float x10Dimens;
    public float x12Dimens;

    public void initDimens() {
        x23Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x23);
        x20Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x20);
        x18Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x18);
        x16Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x16);
        x14Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x14);
        x10Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x10);
        x12Dimens = getResources().getDimension(com.norveto.alvitra.R.dimen.x12);
    }


    /**
     * 使用Toolbar的Fragment调用
     */
    protected void initToolbarNav(View viewId, final boolean isShow, int title, int rightText, int rightIcon, final OnToolbarListener listener) {
        // Unlike the activity version, this one sets the title and controls before the height and
        // padding; the sizing is the same 40dp plus status-bar height.
        TextView tv_title = (TextView) viewId.findViewById(com.norveto.alvitra.R.id.tv_title);
        tv_title.setText(title <= 0 ? com.norveto.alvitra.R.string.app_name : title);
        ImageView iv_back = (ImageView) viewId.findViewById(com.norveto.alvitra.R.id.iv_back);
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
        TextView tv_right = (TextView) viewId.findViewById(com.norveto.alvitra.R.id.tv_right);
        // Zero or negative ids leave the right text and icon as the layout declares them; positive
        // ids make them visible and route clicks to the listener, which must then be non-null.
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
        ImageView iv_right = (ImageView) viewId.findViewById(com.norveto.alvitra.R.id.iv_right);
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
        ViewGroup.LayoutParams layoutParams = viewId.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        layoutParams.height = MyUtil.getInstance().dip2px(_mActivity, 40) + statusBarHeight;
        CustomLogUtil.d(TAG, "toolbar height:" + layoutParams.height);
        viewId.setPadding(0, statusBarHeight, 0, 0);
        viewId.setLayoutParams(layoutParams);
    }

    /**
     * Sizing only; no child views are read.
     */
    protected void initToolbarNav(View viewId) {
        ViewGroup.LayoutParams layoutParams = viewId.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        layoutParams.height = MyUtil.getInstance().dip2px(_mActivity, 40) + statusBarHeight;
        CustomLogUtil.d(TAG, "toolbar height:" + layoutParams.height);
        viewId.setPadding(0, statusBarHeight, 0, 0);
        viewId.setLayoutParams(layoutParams);
    }


    protected void handleQrResult(String result) {
        CustomLogUtil.d(TAG, "qr = %s", result);
        // Null or empty results are dropped; the others are posted as a UriEvent to subscribers
        // scoped to this fragment's activity.
        if (!TextUtils.isEmpty(result)) {
            UriEvent uriEvent = new UriEvent();
            uriEvent.uri = result;
            EventBusActivityScope.getDefault(_mActivity).post(uriEvent);
        }
    }

    public interface OnToolbarListener {
        void onRightText();

        void onRightImg();

        void onBack();
    }

    public void shareByWeChat(ConferenceDetailBean bean) {
        if (bean != null) {
            // The title uses the conference name, or an empty string when the name is empty. The
            // message combines the start time as year-month-day with the conference title, and the
            // link is built from the conference id. A null bean shares nothing.
            ShareUtil.getInstance().shareWithLink(_mActivity, SHARE_MEDIA.WEIXIN, getString(com.norveto.alvitra.R.string.conference_detail_info_share_title, TextUtils.isEmpty(bean.name) ? "" : bean.name), getString(com.norveto.alvitra.R.string.conference_detail_info_share_message, TimeUtils.DateToString(bean.startTime, "yyyy-MM-dd"), bean.title), MyUtil.getInstance().getConferenceShareUrl(_mActivity, String.valueOf(bean.id)));
        }
    }

    protected void startFragmentWithSharedElementTransition(SupportFragment fragment, Map<String, View> sharedElements) {
        if (fragment != null) {
            // Shared elements are used only on API levels above 21 and with at least one entry; a
            // null or empty map starts the fragment plainly. Fades and DetailTransition are set on
            // both fragments before the transaction starts, and each map key serves as the
            // transition name for its view. A null fragment does nothing.
            if (sharedElements != null && !sharedElements.isEmpty() && Build.VERSION.SDK_INT > 21) {
                setExitTransition(new Fade());
                fragment.setEnterTransition(new Fade());
                fragment.setSharedElementReturnTransition(new DetailTransition());
                fragment.setSharedElementEnterTransition(new DetailTransition());

                ExtraTransaction extra = extraTransaction();
                Set<String> stringSet = sharedElements.keySet();
                for (String str : stringSet) {
                    extra.addSharedElement(sharedElements.get(str), str);
                }
                extra.start(fragment);
            } else {
                start(fragment);
            }
        }
    }

    /**
     * true：允许随用户旋转；false：竖屏（平板仍允许旋转）
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void changeOrientationWhenEnter(boolean landscape) {
        if (landscape) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            // Tablet detection comes from the skeleton library's MyUtil, not the app's own MyUtil.
            if (com.alvitra.skeleton.util.MyUtil.isPad(_mActivity)) {
                //平板不锁定竖屏，允许随用户旋转
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    /**
     * 更改状态栏,全屏
     */
    public void requestFullScreen() {
        // FLAG_FULLSCREEN applies to the whole activity window, so it stays in effect for other
        // fragments until resetFullScreen clears it.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 清除全屏的状态
     */
    public void resetFullScreen() {
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returning true consumes every touch on the root view registered in onViewCreated, whatever
     * the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 防止有fragment中点击了后,下层的fragment相应点击事件的bug
        return true;
    }
}
