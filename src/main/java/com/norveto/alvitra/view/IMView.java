/*
 * Shows a bottom-anchored dialog for typing chat messages and a ListView overlay of messages that
 * is added into a layout the caller supplies. Sending passes the text to the registered
 * ClickListener, clears the field and hides the keyboard; non-empty text is also appended as a
 * timestamped entry under the name given at construction. The dialog and the overlay share one
 * message list and adapter, and addMessageToList appends incoming batches to them.
 * resetMessageListPosition places the overlay one way while the dialog is showing and another way
 * when it is not; in the second case a 10-second timeout hides it, and touches on the list restart
 * that timeout.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.skeleton.util.TimeoutUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MessageAdapter;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.MyUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMView {

    public final String TAG = getClass().getSimpleName();

    public static IMView instance;
    private AlertDialog dialog;
    private MyEditText edit;

    /**
     * Guess at whether the soft keyboard is up. Clicks on the edit field toggle it, the delayed
     * show sets it, and the end of composing clears it unless a send just happened.
     */
    private boolean isKeyBoardShow = false;
    /**
     * Set by send so that the next finish-composing callback clears only this flag and leaves
     * isKeyBoardShow untouched.
     */
    private boolean isSendClicked = false;
    private ImageView sendIv;
    /**
     * Bound to the Looper of the thread that runs the constructor, so addMessageToList's adapter
     * refresh runs on that thread; the callback returns false and handles nothing itself.
     */
    private Handler mHandler;
    private ClickListener clickListener;
    private Activity mainActivity;
    /**
     * Schedules the single pending hide of the overlay; timeoutUtil holds the listener now queued
     * on it.
     */
    private TimeoutUtil mMsgDissmissTimeoutUtil;
    /**
     * The same list object is handed to the adapter, so entries added here appear after
     * notifyDataSetChanged.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private ListView listPort;
    private String name;

    /**
     * Kept so the pending hide can be removed before a new one is queued, and removed while the
     * dialog is open.
     */
    private TimeoutUtil.OnTimeoutListener timeoutUtil;

    public interface ClickListener {
        void onSendClick(String content);
    }

    public IMView(Activity mainActivity, String name) {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        this.mainActivity = mainActivity;
        this.name = name;
        mMsgDissmissTimeoutUtil = new TimeoutUtil();
        messageAdapter = new MessageAdapter(this.mainActivity,messageList);

    }

    /**
     * Inflates and creates a new dialog on each call, replacing the dialog field. The keyboard is
     * requested after a delay, once the window is shown.
     */
    public void showIMDialog() {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.im_send_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.BottomDialog);
        edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(v -> {
            InputMethodManager im = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isKeyBoardShow) {
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                isKeyBoardShow = false;
            } else {
                im.showSoftInput(edit, 0);
                isKeyBoardShow = true;
            }
            resetMessageListPosition();
        });
        // On end of composition, a send in progress consumes isSendClicked; otherwise the keyboard
        // is taken as hidden.
        edit.setFinishComposingListener(() -> {
            if (!isSendClicked) {
                isKeyBoardShow = false;
            } else {
                isSendClicked = false;
            }
        });
        sendIv = view.findViewById(R.id.send_iv);
        dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by an outside touch or back re-runs positioning, so the overlay leaves the
        // layout it had while typing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetMessageListPosition();
            }
        });

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing: the text is not cleared and no
                // entry is added.
                if (clickListener != null) {
                    String content = edit.getText().toString();
                    clickListener.onSendClick(content);
                    edit.setText("");
                    isSendClicked = true;
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mainActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }

                    // Empty text still reaches the listener but adds no local entry.
                    if (!TextUtils.isEmpty(content)) {
                        MessageBean b = new MessageBean();
                        b.setOrigin(name);
                        b.setPayload(content);
                        b.setTime(MyUtil.getInstance().getCurrentTime("HH:mm:ss"));
                        messageList.add(b);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The dialog is shown before its window attributes are changed; the size is then set to
        // the full display width and a 50dp height, with the window pinned to the bottom.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getRealMetrics(d);
        wl.width = display.getWidth();
        wl.height = MyUtil.getInstance().dip2px(MyApplication.getInstance().getApplicationContext(), 50);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        showIMDialogKey();
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void dismissIMDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isIMDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    /**
     * A Timer fires once after 300 ms on its own thread and cancels itself inside run, which ends
     * that thread; the edit null check covers a field that was never set.
     */
    private void showIMDialogKey() {
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (edit != null) {
                    Log.d(TAG, "showSoftInput");
                    InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edit, 0);
                    isKeyBoardShow = true;
                }
            }
        }, 300);
    }


    /**
     * The list is appended on the caller's thread, and only the adapter refresh is posted to
     * mHandler's thread.
     */
    public void addMessageToList(List<MessageBean> list) {
        this.messageList.addAll(list);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showMessageList(ViewGroup cameraLayout) {
        initPortView(cameraLayout);
        listPort.setVisibility(View.VISIBLE);
        resetMessageListPosition();
    }

    public void hideMessageList() {
        if (listPort != null) {
            listPort.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initPortView has created the overlay. While the dialog shows, any pending
     * hide is removed so the list stays visible, and it is placed 246dp wide with a 60dp left
     * margin and no top margin; the measured heights are only logged. Otherwise a hide is queued
     * and the top margin is a third of the root height, so a 1920 px root gives a 640 px top
     * margin with a 30dp left margin.
     */
    private void resetMessageListPosition() {
        if (listPort == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            if (timeoutUtil != null) {
                mMsgDissmissTimeoutUtil.removeMessageTimeout(timeoutUtil);
            }
            Rect r = new Rect();
            mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int bottomHeight = mainActivity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
            int keyboradHeight = getBottomKeyboardHeight();

            Log.d(TAG, "setMessageList bottomKeyboardHeight:" + keyboradHeight + "heightDifference: " + bottomHeight);

            ViewGroup.LayoutParams lp1 = listPort.getLayoutParams();
            lp1.width = MyUtil.getInstance().dip2px(mainActivity, 246);
            listPort.setLayoutParams(lp1);

            // The cast holds because initPortView gives the list RelativeLayout.LayoutParams, a
            // MarginLayoutParams subtype.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) listPort.getLayoutParams();
            marginLayoutParams.setMargins(MyUtil.getInstance().dip2px(mainActivity, 60), 0, 0, 0);
            listPort.setLayoutParams(marginLayoutParams);
        } else {
            setTimeoutUtil();

            Rect r = new Rect();
            mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int totalHeight = mainActivity.getWindow().getDecorView().getRootView().getHeight();
            ViewGroup.LayoutParams lp1 = listPort.getLayoutParams();
            lp1.width = MyUtil.getInstance().dip2px(mainActivity, 246);
            listPort.setLayoutParams(lp1);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) listPort.getLayoutParams();
            marginLayoutParams.setMargins(MyUtil.getInstance().dip2px(mainActivity, 30), totalHeight / 3, 0, 0);
            listPort.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Real display height minus the height the app reports, so 2340 real and 2200 reported give
     * 140. If reflection fails the real height is 0 and the result is negative.
     */
    private int getBottomKeyboardHeight() {
        int truelyHeight = getAccurateScreenDpi()[1];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //正常手机获取到的值
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int normalHeight = displayMetrics.heightPixels;
        return truelyHeight - normalHeight;
    }


    /**
     * Calls Display.getRealMetrics through reflection and returns {width, height} in pixels, or
     * {0, 0} if the call throws.
     */
    private int[] getAccurateScreenDpi() {
        int[] dpi = new int[2];
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm2 = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm2);
            //屏幕实际尺寸, 包括虚拟功能高度,比如华为底部虚拟Home键
            dpi[0] = dm2.widthPixels;
            dpi[1] = dm2.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Creates the overlay only once, and only when a layout is given. Its first size is 214x200dp
     * with a top margin of half the screen height, and resetMessageListPosition later overrides
     * its width and margins. So the first call to showMessageList needs a non-null layout, since
     * listPort is created only here.
     */
    private void initPortView(ViewGroup cameraLayout) {
        if (listPort == null && cameraLayout != null) {
            listPort = new ListView(mainActivity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MyUtil.getInstance().dip2px(mainActivity, 214), MyUtil.getInstance().dip2px(mainActivity, 200));
            int screenHeight = MyUtil.getInstance().getScreenHeight(mainActivity) / 2;
            lp.setMargins(MyUtil.getInstance().dip2px(mainActivity, 15), screenHeight, 0, 0);
            listPort.setLayoutParams(lp);
            listPort.setDivider(null);
            listPort.setVerticalScrollBarEnabled(false);
            listPort.setFocusable(false);
            listPort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Press and release each restart the hide timeout; returning false leaves
                    // scrolling to the list.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            setTimeoutUtil();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            listPort.setAdapter(messageAdapter);
            // Always-scroll transcript mode keeps the newest message in view as the adapter
            // changes; setSelection jumps to the last message already present.
            listPort.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            if (messageList.size() > 0) {
                listPort.setSelection(messageList.size() - 1);
            }

            cameraLayout.addView(listPort);
        }
    }

    /**
     * Removes any queued hide before queuing a new one, so at most one hide is ever pending.
     */
    private void setTimeoutUtil() {
        // hide the message list after 10 seconds without interaction
        if (timeoutUtil != null) {
            mMsgDissmissTimeoutUtil.removeMessageTimeout(timeoutUtil);
        }
        timeoutUtil = () -> {
            if (listPort != null) {
                listPort.setVisibility(View.GONE);
            }
        };
        mMsgDissmissTimeoutUtil.sendMessageTimeout(10 * 1000, timeoutUtil);
    }

}
