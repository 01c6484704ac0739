/*
 * Stand-in for q.rorbin.badgeview.Badge (BadgeView library): the badge of a target view; every
 * setter returns the badge so calls chain.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** A count to show; 0 hides the badge, a negative number shows a plain dot. */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Distance of the badge from the target's top right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge bindTarget(View view);

    View getTargetView();
}
