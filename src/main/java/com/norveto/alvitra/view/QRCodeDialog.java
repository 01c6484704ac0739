/*
 * Dialog that shows a QR code image in a fixed layout with a close control. Builder.create()
 * builds the dialog, inflates the layout, sets mContext and keeps the image view. setImage() then
 * puts the given bitmap, or a default resource when it is null, into that view and returns the
 * dialog for the caller to show. show() resizes the window after it appears.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norveto.alvitra.R;
import com.alvitra.skeleton.util.ScreenUtil;

public class QRCodeDialog extends Dialog {
    /**
     * Set only by Builder.create(); show() reads it to get the screen size.
     */
    public Context mContext;
    /**
     * img belongs to this dialog, so setImage() writes into the view from this builder's create().
     * It must be called after create().
     */
    private ImageView img;

    public QRCodeDialog(@NonNull Context context) {
        super(context);
    }


    public QRCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QRCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = ScreenUtil.getScreenWidth(mContext);
        int height = ScreenUtil.getScreenHeight(mContext);
        // Width is the smaller of the screen's width and height, e.g. 1080 for a 1080 by 2340
        // screen; a height of -1 is MATCH_PARENT.
        lp.width = Math.min(width,height);
        lp.height = -1;
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private QRCodeDialog dialog;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }


        public Bitmap getImage() {
            return image;
        }

        /**
         * create() must run first, because before it the dialog field, and so dialog.img, is null.
         */
        public QRCodeDialog setImage(Bitmap image) {
            this.image = image;
            if (image != null) {
                dialog.img.setImageBitmap(image);
            } else {
                Log.i("QRCodeDialog","set default qrcode");
                dialog.img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.qrcode_default));
            }
            return dialog;
        }

        public Builder create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new QRCodeDialog(context, R.style.qRCode_dialog_style);
            View lay = inflater.inflate(R.layout.dialog_conference_qrcode, null);
            dialog.mContext = context;
            dialog.addContentView(lay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setContentView(lay);

            // The close control calls dismiss rather than cancel, so a cancel listener would not
            // run.
            lay.findViewById(R.id.cl_close_x).setOnClickListener(view -> dialog.dismiss());

            dialog.img = (ImageView) lay.findViewById(R.id.iv_code);
            return this;
        }

    }
}
