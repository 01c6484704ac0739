/*
 * Stand-in for me.yokeyword.fragmentation.SupportHelper (Fragmentation library): getTopFragment, and
 * the fragment transactions behind SupportActivity and SupportFragment, done on the support
 * library's FragmentManager. Each fragment is added under its class name as tag and back stack
 * name. Every transaction is committed and then executed at once; a transaction asked for while
 * the manager is itself executing (from a fragment's lifecycle callback) runs right after the
 * current one, in the same pass.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportHelper {
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_RESULT_TARGET = "fragmentation_arg_result_target";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    private SupportHelper() {
    }

    /** The fragment added last to the manager, hidden or not; null when it holds none. */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** The stack fragment added last that is shown, the one the user sees on top. */
    static Fragment getTopShownFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The deepest shown fragment: the top shown one of the manager, then of its children. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                ISupportFragment child = getActiveFragment(f.getChildFragmentManager());
                return child != null ? child : (ISupportFragment) f;
            }
        }
        return null;
    }

    /** Offers the back press to the active fragment, then to each of its parents. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        Fragment f = (Fragment) getActiveFragment(fm);
        while (f != null) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) {
                return true;
            }
            f = f.getParentFragment();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        return (T) fm.findFragmentByTag(fragmentClass.getName());
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to) {
        Fragment toFragment = (Fragment) to;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, toFragment, tagOf(toFragment));
        ft.addToBackStack(tagOf(toFragment));
        commit(fm, ft);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment f = (Fragment) tos[i];
            ft.add(containerId, f, tagOf(f));
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    /** Shows one fragment of the manager and hides the other one, or all others when hide is null. */
    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != show && f instanceof ISupportFragment) {
                    ft.hide(f);
                }
            }
        }
        commit(fm, ft);
    }

    /**
     * Adds to into the container of from, hides from and puts the change on the back stack, so a
     * pop removes to and shows from again. With a request code, from is recorded in to's arguments
     * and gets to's result when to is popped.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, Integer requestCode, Map<View, String> sharedElements) {
        if (from == null) {
            Fragmentation.getDefault().report(new IllegalStateException("no fragment to start " + tagOf(to) + " from: load a root fragment first"));
            return;
        }
        if (requestCode != null) {
            Fragment toFragment = (Fragment) to;
            Bundle args = toFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                toFragment.setArguments(args);
            }
            args.putInt(ARG_REQUEST_CODE, requestCode);
            fm.putFragment(args, ARG_RESULT_TARGET, from);
        }
        add(fm, from.getId(), from, to, sharedElements);
    }

    private static void add(FragmentManager fm, int containerId, Fragment hide, ISupportFragment to, Map<View, String> sharedElements) {
        Fragment toFragment = (Fragment) to;
        if (toFragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (animator == null && hide != null && hide.getActivity() instanceof SupportActivity) {
            animator = ((SupportActivity) hide.getActivity()).onCreateFragmentAnimator();
        }
        if (animator != null && sharedElements == null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        if (sharedElements != null) {
            ft.setReorderingAllowed(true);
            for (Map.Entry<View, String> e : sharedElements.entrySet()) {
                ft.addSharedElement(e.getKey(), e.getValue());
            }
        }
        ft.add(containerId, toFragment, tagOf(toFragment));
        if (hide != null) {
            ft.hide(hide);
        }
        ft.addToBackStack(tagOf(toFragment));
        commit(fm, ft);
    }

    /** Pops from (the top of the stack) and then starts to in its container. */
    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to) {
        if (!canChange(fm)) {
            return;
        }
        final int containerId = from.getId();
        fm.popBackStack();
        startAfterPending(fm, containerId, to);
    }

    /** Pops down to the last fragment of targetClass (including it or not), then starts to. */
    static void startWithPopTo(FragmentManager fm, Fragment from, ISupportFragment to, Class<?> targetClass, boolean includeTarget) {
        if (!canChange(fm)) {
            return;
        }
        final int containerId = from.getId();
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        startAfterPending(fm, containerId, to);
    }

    private static void startAfterPending(final FragmentManager fm, final int containerId, final ISupportFragment to) {
        fm.beginTransaction().runOnCommit(new Runnable() {
            @Override
            public void run() {
                add(fm, containerId, getTopShownFragment(fm), to, null);
            }
        }).commitAllowingStateLoss();
        execute(fm);
    }

    /** Pops the last back stack entry. */
    static void pop(FragmentManager fm) {
        if (!canChange(fm)) {
            return;
        }
        fm.popBackStack();
        execute(fm);
    }

    /** Pops every entry above the last fragment of targetClass, and that one too when includeTarget. */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget) {
        if (!canChange(fm)) {
            return;
        }
        if (fm.findFragmentByTag(targetClass.getName()) == null) {
            Fragmentation.getDefault().report(new IllegalStateException("popTo: " + targetClass.getName() + " is not in the stack"));
            return;
        }
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        execute(fm);
    }

    /**
     * Called when a fragment leaves the stack: a fragment started for a result hands its result
     * (RESULT_CANCELED and no data unless it set one) to the fragment that started it, if that one
     * is still there.
     */
    static void deliverResult(Fragment popped) {
        Bundle args = popped.getArguments();
        FragmentManager fm = popped.getFragmentManager();
        if (args == null || fm == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        Fragment target;
        try {
            target = fm.getFragment(args, ARG_RESULT_TARGET);
        } catch (IllegalStateException gone) {
            return;
        }
        args.remove(ARG_RESULT_TARGET);
        if (target instanceof ISupportFragment && target.isAdded() && !target.isRemoving()) {
            ((ISupportFragment) target).onFragmentResult(args.getInt(ARG_REQUEST_CODE),
                    args.getInt(ARG_RESULT_CODE, ISupportFragment.RESULT_CANCELED), args.getBundle(ARG_RESULT_DATA));
        }
    }

    static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static boolean canChange(FragmentManager fm) {
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException("fragment stack change after onSaveInstanceState: dropped"));
            return false;
        }
        return true;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException("fragment transaction after onSaveInstanceState: committed allowing state loss"));
        }
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    private static void execute(FragmentManager fm) {
        // Off the main thread the manager runs the commit on the main thread's next turn.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Already executing: the manager runs what was just committed before it returns.
            String message = String.valueOf(e.getMessage());
            if (!message.contains("already executing")) {
                Fragmentation.getDefault().report(e);
            }
        }
    }
}
