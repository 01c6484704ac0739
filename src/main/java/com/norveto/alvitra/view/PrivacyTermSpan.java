/*
 * Clickable text span for policy links. It draws its text in the primary blue without an
 * underline. When tapped, it opens PrivacyActivity carrying its PrivacyType under
 * KEY_PRIVACY_TYPE, so that screen can choose which policy to show.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.PrivacyActivity;

public class PrivacyTermSpan extends ClickableSpan {
    /**
     * Intent extra key for the span's enum value; enums are Serializable, so the value travels as
     * a serializable extra.
     */
    public static final String KEY_PRIVACY_TYPE = "KEY_PRIVACY_TYPE";

    /**
     * 指定某段文字，用于区分跳转不同的隐私政策
     */
    public enum PrivacyType {
        PRIVACY_TYPE_NONE,
        PRIVACY_TYPE_PROTECT_INDICATOR,
        PRIVACY_TYPE_PRIVACY_USER_INFO,
        PRIVACY_TYPE_THIRD_SDK_DIR,
        PRIVACY_TYPE_SOFTWARE_SERVICE
    }

    private final String TAG = PrivacyTermSpan.class.getSimpleName();
    private final Activity activity;
    private final PrivacyType type;
    private final int textColor;

    public PrivacyTermSpan(Activity activity,
                           PrivacyType type) {
        this.activity = activity;
        // The color is resolved once at construction, so updateDrawState does no resource lookup
        // on each draw.
        this.textColor = activity.getResources().getColor(R.color.color_primary_blue);
        this.type = type;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link color and underline; the two calls below override both.
        super.updateDrawState(ds);

        ds.setColor(this.textColor);
        // 去掉下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        Log.d(TAG, "onClick: 隐私政策");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this.activity, PrivacyActivity.class);
        intent.putExtra(KEY_PRIVACY_TYPE, this.type);
        this.activity.startActivity(intent);
    }
}
