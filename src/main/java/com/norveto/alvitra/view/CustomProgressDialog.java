/*
 * A loading dialog built only through createDialog, which sets its layout, loads the loading
 * drawable into its image view with Glide and sets an initial message. setContent later replaces
 * or hides that message, and isIdentical compares the stored context with another.
 */
package com.norveto.alvitra.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norveto.alvitra.R;

public class CustomProgressDialog extends Dialog {

    public final String TAG = getClass().getSimpleName();

    private Context context = null;

    private ImageView imageView;

    private TextView textView;

    private int theme;

    private ObjectAnimator rotation;

    private CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Returns the dialog without showing it; since it is not cancelable, the caller must show and
     * dismiss it.
     */
    public static CustomProgressDialog createDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.imageView = (ImageView)dialog.findViewById(R.id.loadingImageView);

        // DiskCacheStrategy.RESOURCE keeps the decoded image in Glide's disk cache for later
        // loads.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(R.drawable.loading).apply(options).into(dialog.imageView);

        dialog.setCancelable(false);
        dialog.textView = (TextView)dialog.findViewById(R.id.id_tv_loadingmsg);
        dialog.textView.setText(message);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.CENTER;
        return dialog;
    }

    public void setContent(String con) {
        // A null or empty con hides the text view and sets the connect string as its text.
        if (TextUtils.isEmpty(con)) {
            con = context.getString(R.string.connect);
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(con);
    }

    /**
     * Compares hash codes, so the same context instance gives true; a null argument throws
     * NullPointerException.
     */
    public boolean isIdentical(Context context) {
        return this.context.hashCode() == context.hashCode();
    }

}
