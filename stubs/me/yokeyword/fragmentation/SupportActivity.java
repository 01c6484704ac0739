/*
 * Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation library): an
 * AppCompatActivity that hosts a stack of SupportFragments on its support FragmentManager. A back
 * press goes first to the fragment on top (its deepest shown child first, then up through its
 * parents); when none consumes it, onBackPressedSupport pops the top fragment, or finishes the
 * activity when only the root is left.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** The back press that no fragment consumed. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** The animations of the fragments that do not choose their own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /** Loads the first fragment of the stack into the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts a fragment above the one on top, in its container. */
    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getSupportFragmentManager(), SupportHelper.getTopShownFragment(getSupportFragmentManager()), toFragment, null, null);
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    /** The last fragment of that class in the stack, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
