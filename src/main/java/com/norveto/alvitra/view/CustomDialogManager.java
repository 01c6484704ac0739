/*
 * Shows one styled dialog at a time for a caller's Context, through several show variants that
 * differ in layout, visible buttons and dividers, how the back key and outside touches close the
 * dialog, and window width. Each variant first closes any dialog still showing. It then inflates a
 * layout, wires callbacks (to a CustomeDialogListener where one is passed), shows the dialog,
 * sizes its window from the display size and registers it with BaseDialogObserver. Cancelling the
 * dialog unregisters it, and so does dismiss().
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.BaseDialogObserver;

public class CustomDialogManager {

    /**
     * Context used to create every dialog and inflate its layout, held for the manager's lifetime.
     */
    private Context context;
    /**
     * The single dialog this manager owns; every show call replaces it, and dismiss() sets it to
     * null after closing it.
     */
    private Dialog dialog;
    /**
     * Title from the last listener-based show, used by the three-argument show when it gets an
     * empty title; after show("Warning", ...), show(null, msg, false) still displays "Warning".
     */
    private String title;

    /**
     * 消息dialog接口，为了可以获取事件
     */
    public interface CustomeDialogListener {
        /**
         * Called after the OK button cancels the dialog; in the customized variants, only when
         * onCheckOkResult() returned true.
         */
        public void onClickOk();

        /**
         * Called on every unrepeated back-key press, whether or not the dialog closes.
         */
        public void onBackKeyDown();

        /**
         * Called after the cancel button has cancelled the dialog.
         */
        public void onClickCancel();

        /**
         * Forwarded from the dialog's OnShowListener once the dialog is shown.
         */
        public void onShow();

        /**
         * Reached from each cancel path (buttons, back key when allowed, outside touch where
         * enabled), just before the dialog is unregistered from BaseDialogObserver.
         */
        public void onCancel();

        /**
         * 点击确认时，校验是否允许关闭
         *
         * @return 是否关闭弹框
         */
        public boolean onCheckOkResult();
    }

    /**
     * No-op adapter, so callers override only the callbacks they need.
     */
    public static class SimpleCustomDialogListener implements CustomeDialogListener {

        @Override
        public void onClickOk() {
        }

        @Override
        public void onBackKeyDown() {
        }

        @Override
        public void onClickCancel() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public boolean onCheckOkResult() {
            // Returning true approves every OK click, so a customized dialog closes as soon as OK
            // is tapped unless a subclass overrides this.
            return true;
        }
    }

    /**
     * Only stores the context; no dialog exists until a show method runs.
     */
    public CustomDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Text dialog from custom_text_color_dialog with up to two message lines: message and
     * secondMessage are each set and made visible only when non-empty. Otherwise that view keeps
     * its layout-defined state. Only the buttons close it, or a first back press when
     * isCancleOnBackDown is true.
     */
    public void show(String title, String message, String secondMessage, final boolean isShowDivider,
        final boolean isShowCancleBtn, final String cancleText, final String okText, final boolean isCancleOnBackDown,
        @NonNull final CustomeDialogListener listener) {
        // Closes and unregisters a previous dialog that is still showing, so the field ends up
        // holding only the new one.
        dismiss();
        this.title = title;
        // A fresh Dialog with the CustomMessageDialog theme is built on every call; nothing
        // carries over from the previous one.
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_text_color_dialog, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        // An empty or null title, like an empty okText or cancleText below, keeps the text defined
        // in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        final TextView messageView = (TextView)layout.findViewById(R.id.custom_dialog_message_textview);
        final TextView messageView1 = (TextView)layout.findViewById(R.id.custom_dialog_message_textview1);

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(secondMessage)) {
            messageView1.setText(secondMessage);
            messageView1.setVisibility(View.VISIBLE);
        }
        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
        }
        // OK uses cancel() rather than dismiss(), so the cancel listener below also runs and
        // unregisters the dialog; onClickOk() is then called.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickOk();
            }
        });
        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);
        // With a cancel button both buttons show. Without it the button divider is hidden, and
        // isShowDivider decides whether the view divider stays: isShowCancleBtn false with
        // isShowDivider false hides both dividers.
        if (isShowCancleBtn) {
            cancleBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancleText)) {
                cancleBtn.setText(cancleText);
            }
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    listener.onClickCancel();
                }
            });

        }
        else {
            layout.findViewById(R.id.button_divider).setVisibility(View.GONE);
            cancleBtn.setVisibility(View.GONE);
            if (!isShowDivider) {
                layout.findViewById(R.id.view_divider).setVisibility(View.GONE);
            }
        }

        dialog.setContentView(layout);
        // With setCancelable(false) and outside touches disabled, closing happens only through the
        // buttons or the key listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        // The buttons and the back key both close the dialog through cancel(), so this listener
        // sees each of those closes; the DialogInterface passed in is the Dialog itself, which
        // makes the cast hold.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                // Unregisters the dialog that was cancelled.
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // getRepeatCount() == 0 ignores auto-repeat from a held back key. Only the press
                // is handled, so one back key runs this branch once.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    // isCancleOnBackDown only decides whether the dialog closes; the back key is
                    // consumed and reported either way.
                    if (isCancleOnBackDown) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    // Returning true consumes the event, so the dialog's default back handling
                    // never sees it.
                    return true;
                }
                else {
                    // Other keys, and key-up or repeated back events, go on to default handling.
                    return false;
                }
            }
        };

        dialog.setOnKeyListener(keylistener);
        // Window sizing happens after show() and is written back with setAttributes below.
        dialog.show();

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        // Fills upRight with the display size in pixels as reported by Display.getSize.
        d.getSize(upRight);

        // Width is four fifths of the shorter side, so rotating gives the same width: 1920x1080
        // and 1080x1920 both give 1080 / 5 * 4 = 864. Dividing first drops the remainder, so a
        // side of 1083 also gives 216 * 4 = 864.
        if (upRight.x > upRight.y) {
            // 横屏
            lp.width = upRight.y / 5 * 4;
        }
        else {
            // 切换到竖屏时
            lp.width = upRight.x / 5 * 4;
        }

        // Only the width was changed; the other attributes are written back as they were read.
        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);

        // Registration comes last, after the dialog is shown and sized.
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * @param title
     * @param message
     * @param isShowDivider
     * @param isShowCancleBtn
     * @param cancleText
     * @param okText
     * @param isCancleOnBackDown
     * @param listener
     */
    public void show(String title, String message, final boolean isShowDivider, final boolean isShowCancleBtn,
        final String cancleText, final String okText, final boolean isCancleOnBackDown,
        @NonNull final CustomeDialogListener listener) {
        // Same flow as the variant with secondMessage, but it inflates custom_dialog and fills
        // only the first message line when message is non-empty.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_dialog, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        final TextView messageView = (TextView)layout.findViewById(R.id.custom_dialog_message_textview);
        final TextView messageView1 = (TextView)layout.findViewById(R.id.custom_dialog_message_textview1);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
        }
        // As in the other listener variants, OK and cancel both close through cancel(), so the
        // cancel listener unregisters the dialog before onClickOk() or onClickCancel() is
        // reported.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickOk();
            }
        });

        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);
        if (isShowCancleBtn) {
            cancleBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancleText)) {
                cancleBtn.setText(cancleText);
            }
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    listener.onClickCancel();
                }
            });
        }
        else {
            // Without a cancel button the button divider always goes, and the view divider goes
            // too unless isShowDivider is true.
            layout.findViewById(R.id.button_divider).setVisibility(View.GONE);
            cancleBtn.setVisibility(View.GONE);
            if (!isShowDivider) {
                layout.findViewById(R.id.view_divider).setVisibility(View.GONE);
            }
        }

        dialog.setContentView(layout);
        // Not closable by the framework back handling or outside touches; only the buttons and,
        // when isCancleOnBackDown is true, the first back press close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                // The dialog passed to this callback is the one being cancelled, so the cast holds
                // and that instance is removed from the observer.
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key-down is handled; repeated and key-up events fall through
                // to default handling, which cannot cancel a non-cancelable dialog.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    if (isCancleOnBackDown) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.show();

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        d.getSize(upRight);

        // Four fifths of the shorter side again: a 720x1280 display gives 720 / 5 * 4 = 576.
        if (upRight.x > upRight.y) {
            // 横屏
            lp.width = upRight.y / 5 * 4;
        }
        else {
            // 切换到竖屏时
            lp.width = upRight.x / 5 * 4;
        }

        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);

        // Registered only once the dialog is shown and sized.
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * @param tiltle
     * @param message
     * @param isRed
     */
    public void show(String tiltle, String message, boolean isRed) {
        // Closes any held dialog even if it is no longer showing, unregisters it and clears the
        // field, unlike dismiss(), which checks isShowing() first.
        if (dialog != null) {
            dialog.dismiss();
            BaseDialogObserver.getInstance().unregist(dialog);
            dialog = null;
        }
        // A null message becomes an empty string before it reaches setText.
        if (message == null) {
            message = "";
        }
        // this.title is not updated by this variant, so later calls still fall back to the earlier
        // title.
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_text_color_dialog, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(tiltle)) {
            titleView.setText(tiltle);
        }
        else {
            // An empty tiltle falls back to the title from the last listener-based show, which is
            // null if none has run.
            titleView.setText(title);
        }

        TextView messageView = (TextView)layout.findViewById(R.id.custom_dialog_message_textview);
        TextView messageView1 = (TextView)layout.findViewById(R.id.custom_dialog_message_textview1);
        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        // This OK button reports to no caller: it dismisses and unregisters the dialog. It is only
        // made visible in the non-isRed branch below.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                BaseDialogObserver.getInstance().unregist(dialog);
            }
        });
        // Every button and divider starts hidden; the isRed branch below decides what becomes
        // visible.
        okBtn.setVisibility(View.GONE);
        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);
        cancleBtn.setVisibility(View.GONE);
        View deviderView = layout.findViewById(R.id.button_divider);
        deviderView.setVisibility(View.GONE);
        View verdid = layout.findViewById(R.id.view_divider);
        verdid.setVisibility(View.GONE);

        dialog.setContentView(layout);
        // No cancel listener is set here, so closing runs only through the OK button, dismiss() or
        // a later show call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
                // Any back event with zero repeat count is consumed, whether down or up, and with
                // the dialog not cancelable the back key does not close it.
                if (arg1 == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                else {
                    return false; // 默认返回 false
                }
            }
        });
        // isRed shows the message in the second text view with no buttons, so only dismiss() or a
        // later show closes the dialog. Otherwise the first text view, the OK button and the view
        // divider are shown.
        if (isRed) {
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
            if (messageView1 != null) {
                messageView1.setVisibility(View.VISIBLE);
                messageView1.setText(message);
            }
        }
        else {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            if (messageView1 != null) {
                messageView1.setVisibility(View.GONE);
            }
            verdid.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.VISIBLE);
        }

        dialog.show();
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        d.getSize(upRight);

        // Same shorter-side four-fifths width as the listener variants.
        if (upRight.x > upRight.y) {
            // 横屏
            lp.width = upRight.y / 5 * 4;
        }
        else {
            // 切换到竖屏时
            lp.width = upRight.x / 5 * 4;
        }

        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);
        // Removed again by the OK handler, by dismiss(), or when the next show replaces it.
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * @param title
     * @param message
     * @param cancelTxt 取消按钮显示内容
     * @param okTxt 确认按钮显示内容
     * @param isCancelable 按返回键是否可以关闭dialog
     */

    public void show(String title, String message, String cancelTxt, String okTxt, boolean isCancelable,
        final CustomeDialogListener listener) {
        // Dialog from custom_button_color_dialog: the title and message views are hidden when
        // empty, and cancelTxt both labels the cancel button and decides whether that button
        // appears.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_button_color_dialog, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setVisibility(View.GONE);
        }

        final TextView messageView = (TextView)layout.findViewById(R.id.custom_dialog_message_textview);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        else {
            messageView.setVisibility(View.GONE);
        }
        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okTxt)) {
            okBtn.setText(okTxt);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickOk();
            }
        });

        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);

        // The cancel button and the view divider share one visibility: a null or empty cancelTxt
        // hides both, leaving only OK.
        cancleBtn.setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        layout.findViewById(R.id.view_divider).setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancleBtn.setText(cancelTxt);
        }
        // The handler is attached even when the button is hidden, where it cannot be clicked.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickCancel();
            }
        });

        dialog.setContentView(layout);
        // Always cancelable by the framework and by outside touch, whatever isCancelable says;
        // isCancelable only affects the back key in the listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        // Outside touches also arrive here, since they close the dialog through cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    // With isCancelable false, the back press is consumed and reported through
                    // onBackKeyDown() but leaves the dialog open.
                    if (isCancelable) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.show();

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        d.getSize(upRight);

        // Based on the display width in both orientations and narrower than the text variants:
        // landscape 1920 wide gives 1920 / 5 * 2 = 768, portrait 1080 wide gives 1080 / 5 * 3 =
        // 648.
        if (upRight.x > upRight.y) {
            // 横屏
            lp.width = upRight.x / 5 * 2;
        }
        else {
            // 切换到竖屏时
            lp.width = upRight.x / 5 * 3;
        }

        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);

        // Unregistered by the cancel listener above or by dismiss().
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * 显示自定义布局的弹框
     * 
     * @param title 弹框标题
     * @param okTxt 确定按钮文案
     * @param cancelTxt 取消按钮文案
     * @param isCancelable 是否可取消
     * @param canceledOnTouchOutside 点击外部是否可取消
     * @param customView 自定义view，显示的内容
     * @param listener 监听器
     */
    public void showCustomizedDialog(String title, String okTxt, String cancelTxt, boolean isCancelable,
        boolean canceledOnTouchOutside, View customView, final CustomeDialogListener listener) {
        // Hosts a caller-supplied view in the custom_content_container of
        // dialog_custom_content_view. isCancelable and canceledOnTouchOutside set the framework
        // cancel flags, and isCancelable also governs the back key.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_custom_content_view, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setVisibility(View.GONE);
        }
        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okTxt)) {
            okBtn.setText(okTxt);
        }
        else {
            // An empty okTxt hides OK; its click handler is still attached below.
            okBtn.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(v -> {
            // onCheckOkResult() gates OK: false leaves the dialog open and skips onClickOk(), so
            // the caller decides when OK may close it.
            if (listener.onCheckOkResult()) {
                dialog.cancel();
                listener.onClickOk();
            }
        });

        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);

        cancleBtn.setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        // Here cancelTxt toggles button_divider, whereas the button-color variant toggles
        // view_divider.
        layout.findViewById(R.id.button_divider).setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancleBtn.setText(cancelTxt);
        }
        cancleBtn.setOnClickListener(v -> {
            dialog.cancel();
            listener.onClickCancel();
        });

        // A null customView leaves the container in its layout-defined state. Otherwise the
        // container is made visible and the view added at full width with wrapped height.
        if (customView != null) {
            ViewGroup.LayoutParams lytParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout customContainer = (FrameLayout)layout.findViewById(R.id.custom_content_container);
            customContainer.setVisibility(View.VISIBLE);
            // addView throws IllegalStateException if customView already has a parent, so each
            // call needs a detached view.
            customContainer.addView(customView, lytParams);
        }

        dialog.setContentView(layout);
        // Unlike the button-color variant, these flags come from the arguments.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    // Back closes the dialog only when isCancelable is true; onBackKeyDown() fires
                    // in both cases.
                    if (isCancelable) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.show();

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        d.getSize(upRight);

        // Same width rule as the button-color variant: two fifths of the width in landscape, three
        // fifths in portrait.
        if (upRight.x > upRight.y) {
            // 横屏
            lp.width = upRight.x / 5 * 2;
        }
        else {
            // 切换到竖屏时
            lp.width = upRight.x / 5 * 3;
        }

        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);

        // Unregistered by the cancel listener above or by dismiss().
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * 显示自定义布局的弹框
     * 
     * @param title 弹框标题
     * @param okTxt 确定按钮文案
     * @param cancelTxt 取消按钮文案
     * @param isCancelable 是否可取消
     * @param customView 自定义view，显示的内容
     * @param listener 监听器
     */
    public void showCustomizedDialog(String title, String okTxt, String cancelTxt, boolean isCancelable,
        View customView, final CustomeDialogListener listener) {
        // Passes true for canceledOnTouchOutside, leaving only isCancelable to the caller.
        showCustomizedDialog(title, okTxt, cancelTxt, isCancelable, true, customView, listener);
    }

    /**
     * 显示宽度为百分比的自定义布局的弹框
     * 
     * @param widthPercent 宽度占比，值在0~1之间
     * @param title 弹框标题
     * @param okTxt 确定按钮文案
     * @param cancelTxt 取消按钮文案
     * @param isCancelable 是否可取消
     * @param customView 自定义view，显示的内容
     * @param listener 监听器
     */
    public void showWidthPercentCustomizedDialog(double widthPercent, String title, String okTxt, String cancelTxt,
        boolean isCancelable, View customView, final CustomeDialogListener listener) {
        // Same content, OK gating and cancel-button handling as showCustomizedDialog. The width is
        // a fraction of the display width, and one isCancelable flag sets both framework
        // cancelling and outside-touch closing.
        dismiss();
        this.title = title;
        dialog = new Dialog(context, R.style.CustomMessageDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_custom_content_view, null);

        // init title
        TextView titleView = (TextView)layout.findViewById(R.id.custom_dialog_title_textview);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setVisibility(View.GONE);
        }
        Button okBtn = (Button)layout.findViewById(R.id.custom_dialog_ok_button);
        if (!TextUtils.isEmpty(okTxt)) {
            okBtn.setText(okTxt);
        }
        else {
            okBtn.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(v -> {
            // OK closes the dialog only when onCheckOkResult() approves.
            if (listener.onCheckOkResult()) {
                dialog.cancel();
                listener.onClickOk();
            }
        });

        Button cancleBtn = (Button)layout.findViewById(R.id.custom_dialog_cancel_button);

        cancleBtn.setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        layout.findViewById(R.id.button_divider).setVisibility(TextUtils.isEmpty(cancelTxt) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancleBtn.setText(cancelTxt);
        }
        cancleBtn.setOnClickListener(v -> {
            dialog.cancel();
            listener.onClickCancel();
        });

        if (customView != null) {
            ViewGroup.LayoutParams lytParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout customContainer = (FrameLayout)layout.findViewById(R.id.custom_content_container);
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customView, lytParams);
        }

        dialog.setContentView(layout);
        dialog.setCancelable(isCancelable);
        // Outside-touch closing follows isCancelable here instead of a separate argument.
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
                BaseDialogObserver.getInstance().unregist((Dialog) dialog);
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    if (isCancelable) {
                        dialog.cancel();
                    }
                    listener.onBackKeyDown();
                    return true;
                }
                else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.show();

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        Display d = w.getWindowManager().getDefaultDisplay();
        d.getRealMetrics(new DisplayMetrics());
        Point upRight = new Point();
        d.getSize(upRight);

        // Display width times widthPercent, truncated by the cast: 1080 * 0.75 = 810, and 1080 *
        // 0.333 = 359.64 gives 359. The same fraction applies in both orientations.
        lp.width = (int)(upRight.x * widthPercent);

        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);

        // Unregistered by the cancel listener above or by dismiss().
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * Acts only on a showing dialog: it dismisses without cancelling, so onCancel() is not called,
     * then unregisters it and clears the field. A dialog already closed by cancel() stays in the
     * field, and isShowing() then reports false.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            BaseDialogObserver.getInstance().unregist(dialog);
            dialog = null;
        }
    }

    /**
     * True only while the held dialog is on screen; false before any show and after a button, the
     * back key or dismiss() has closed it.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
