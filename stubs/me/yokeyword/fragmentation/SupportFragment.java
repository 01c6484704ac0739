/*
 * Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library): a support-v4
 * Fragment hosted by a SupportActivity, with the library's navigation (start, startForResult,
 * startWithPop(To), pop, popTo, root fragments, show/hide of tab fragments, find by class), fragment
 * results, back handling (onBackPressedSupport) and visibility callbacks (onSupportVisible and
 * onSupportInvisible follow resume/pause, hide/show, the user-visible hint and the parent's
 * visibility). The transactions themselves are in SupportHelper.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    public SupportActivity _mActivity;
    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof SupportActivity)) {
            throw new IllegalStateException(getActivity() + " must extend SupportActivity to host " + getClass().getName());
        }
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(shouldBeVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(shouldBeVisible());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving()) {
            SupportHelper.deliverResult(this);
        }
    }

    private boolean shouldBeVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    SupportFragment c = (SupportFragment) child;
                    c.dispatchSupportVisible(visible && c.shouldBeVisible());
                }
            }
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return getActivity() instanceof SupportActivity ? ((SupportActivity) getActivity()).onCreateFragmentAnimator() : null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Sets the result the starting fragment gets when this one pops; ignored unless started with startForResult. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(SupportHelper.ARG_REQUEST_CODE)) {
            return;
        }
        args.putInt(SupportHelper.ARG_RESULT_CODE, resultCode);
        args.putBundle(SupportHelper.ARG_RESULT_DATA, bundle);
    }

    /** Starts a fragment in this fragment's container, above this one. */
    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getFragmentManager(), this, toFragment, null, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportHelper.start(getFragmentManager(), this, toFragment, requestCode, null);
    }

    /** Starts a fragment in place of this one, which leaves the stack. */
    public void startWithPop(ISupportFragment toFragment) {
        SupportHelper.startWithPop(getFragmentManager(), this, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.startWithPopTo(getFragmentManager(), this, toFragment, targetFragmentClass, includeTargetFragment);
    }

    /** A start with shared elements. */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /** Removes the top fragment of the stack this fragment is in. */
    public void pop() {
        SupportHelper.pop(getFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /** Loads child fragments into one container, only the one at showPosition shown (tabs). */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one child fragment and hides another (all others when hideFragment is null). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
    }

    /** The last fragment of that class in the stack this fragment is in, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    /** The last child fragment of that class, or null. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        SupportHelper.hideSoftInput(getActivity(), getView());
    }
}
