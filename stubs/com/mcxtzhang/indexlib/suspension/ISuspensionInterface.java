/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (SuspensionIndexBar): an item
 * of a list drawn with SuspensionDecoration, which groups rows under a title (the tag).
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether this row takes part in the titles. */
    boolean isShowSuspension();

    /** The title of the group this row belongs to. */
    String getSuspensionTag();
}
