package com.norveto.alvitra.util;

import com.norveto.alvitra.contacts.manager.ContactsManager;

/**
 * Loads the whole address book of an organisation again, as after a change of organisation: the
 * stored contacts, departments and terminals are dropped and fetched anew. One sync runs at a
 * time; a request while one runs is told so.
 */
public class ContactSyncUtils {

    private static final ContactSyncUtils INSTANCE = new ContactSyncUtils();

    private boolean syncing;

    public static ContactSyncUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void requestToSyncAllData(final String orgId, final OnSyncStatusListener listener) {
        if (syncing) {
            listener.onSyncOnGoing();
            return;
        }
        syncing = true;
        listener.onSyncStarted();
        DatabaseUtil.getInstance().deleteAllContacts();
        DatabaseUtil.getInstance().deleterAllDepartments();
        DatabaseUtil.getInstance().deleteAllTerminals();
        ContactsManager.getInstance().reset();
        ContactsManager.getInstance().setOrgId(orgId);
        // The departments follow once the terminals have come; either failing fails the sync.
        final DataRepository.OnRequestListener done = new DataRepository.OnRequestListener() {
            @Override
            public void onSuccess() {
                finished();
                listener.onSyncSuccess();
            }

            @Override
            public void onFail() {
                finished();
                listener.onSyncFailed();
            }
        };
        DataRepository.getTerminalData(orgId, new DataRepository.OnRequestListener() {
            @Override
            public void onSuccess() {
                DataRepository.getDepartmentData(orgId, done);
            }

            @Override
            public void onFail() {
                done.onFail();
            }
        });
    }

    private synchronized void finished() {
        syncing = false;
    }

    public interface OnSyncStatusListener {
        void onSyncStarted();

        void onSyncOnGoing();

        void onSyncSuccess();

        void onSyncFailed();
    }
}
