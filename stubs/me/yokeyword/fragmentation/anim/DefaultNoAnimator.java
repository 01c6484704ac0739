/*
 * Stand-in for me.yokeyword.fragmentation.anim.DefaultNoAnimator (Fragmentation library): fragments
 * start and pop without animation.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
