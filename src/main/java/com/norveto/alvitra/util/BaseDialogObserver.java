package com.norveto.alvitra.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs that are showing, so that when the screen turns they can be closed: their
 * sizes were worked out for the other orientation.
 */
public class BaseDialogObserver {

    private static final BaseDialogObserver INSTANCE = new BaseDialogObserver();

    private final List<Dialog> dialogs = new ArrayList<>();

    public static BaseDialogObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void regist(Dialog dialog) {
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public synchronized void unregist(Dialog dialog) {
        dialogs.remove(dialog);
    }

    /**
     * Closes every dialog that is showing.
     */
    public void notifyScreenChange() {
        List<Dialog> showing;
        synchronized (this) {
            showing = new ArrayList<>(dialogs);
            dialogs.clear();
        }
        for (Dialog dialog : showing) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
