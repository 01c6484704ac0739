// Stand-in for com.king.zxing.CaptureActivity (zxing-lite 1.x), not served by any registry here:
// a scan screen that shows the subclass's layout and hands the first decoded text back.
package com.king.zxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {

    private CaptureHelper captureHelper;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        captureHelper = new CaptureHelper(this);
    }

    @Override
    protected void onPause() {
        captureHelper.onPause();
        super.onPause();
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /**
     * Called with each decoded text. Returning false lets the helper hand the text back to the
     * caller (result extra "SCAN_RESULT") and close the screen; true keeps it open.
     */
    public boolean onResultCallback(String result) {
        return false;
    }
}
