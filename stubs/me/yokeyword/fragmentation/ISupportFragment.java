/*
 * Stand-in for me.yokeyword.fragmentation.ISupportFragment (Fragmentation library): the type of the
 * fragments that the stand-in navigation (SupportActivity, SupportFragment) starts, pops and asks
 * about back presses, results and visibility. SupportFragment is its implementation.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Called on the fragment that called startForResult when the started fragment is popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Return true to consume the back press; false passes it to the parent fragment, then the activity. */
    boolean onBackPressedSupport();

    boolean isSupportVisible();

    /** The animations used when this fragment is started and popped; null takes the activity's. */
    FragmentAnimator onCreateFragmentAnimator();
}
