/*
 * Lazily created singleton that holds the user's role, restores it from SharedData under
 * "permission_role" on first access, and notifies registered listeners when setSelfRole changes
 * it. Integers map as 0 to VISITOR, 1 to FORMAL and anything else to NONE. Callers read the role,
 * compare a participant's code with isSameRole, or let doActionByRole pick a RoleAction branch.
 * saveRoleByAuth sets the role from a different code scheme without persisting it or notifying
 * anyone.
 */
package com.norveto.alvitra.managers;

import android.content.Context;

import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.SharedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉴权管理类
 *
 * @see MyApplication
 */
public class PermissionManager {

    public enum Role {
        NONE(-1), VISITOR(0), FORMAL(1);

        private int role;

        Role(int role) {
            this.role = role;
        }

        public int getRole() {
            return role;
        }
    }

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PermissionManager mInstance;

    private Role mRole;
    private List<RoleChangedListener> mRoleChangedListeners;
    private Context mContext;

    private PermissionManager() {
        mRole = Role.NONE;
        mRoleChangedListeners = new ArrayList<>();
        // MyApplication must already be set up before the first getInstance call, since the
        // context comes from it.
        mContext = MyApplication.getInstance().getApplicationContext();
        init();
    }

    public static PermissionManager getInstance() {
        if (mInstance == null) {
            synchronized (PermissionManager.class) {
                if (mInstance == null) {
                    mInstance = new PermissionManager();
                }
            }
        }

        return mInstance;
    }

    private void init() {
        int role = SharedData.readInt(mContext, "permission_role");
        switch (role) {
            case 0:
                mRole = Role.VISITOR;
                break;
            case 1:
                mRole = Role.FORMAL;
                break;
            default:
                mRole = Role.NONE;
                break;
        }
    }

    public void addRoleChangedListener(RoleChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are ignored, so each listener is notified at most once per change.
        if (mRoleChangedListeners.contains(listener)) {
            return;
        }
        mRoleChangedListeners.add(listener);
    }

    public void removeRoleChangedListener(RoleChangedListener listener) {
        if (listener == null) {
            return;
        }
        mRoleChangedListeners.remove(listener);
    }

    public Role getSelfRole() {
        return mRole;
    }

    public void setSelfRole(int role) {
        // The raw value is stored before mapping, so an unknown code such as 5 persists and reads
        // back as NONE in init.
        SharedData.addInt(mContext, "permission_role", role);
        Role oldRole = mRole;
        switch (role) {
            case 0:
                mRole = Role.VISITOR;
                break;
            case 1:
                mRole = Role.FORMAL;
                break;
            default:
                mRole = Role.NONE;
                break;
        }
        // Listeners fire only on a real change: calling with 1 while already FORMAL notifies
        // nobody. Listeners must not add or remove themselves inside onRoleChanged, since the
        // for-each over the ArrayList would throw ConcurrentModificationException.
        if (mRole != oldRole) {
            for (RoleChangedListener listener : mRoleChangedListeners) {
                if (listener != null) {
                    listener.onRoleChanged(mRole);
                }
            }
        }
    }

    public void doActionByRole(RoleAction action) {
        Role role = getSelfRole();
        switch (role) {
            // NONE runs neither branch, and a null action is ignored in every case.
            case NONE:
                break;
            case VISITOR:
                if (action != null) {
                    action.onVistorAction();
                }
                break;
            case FORMAL:
                if (action != null) {
                    action.onFormalAction();
                }
                break;
        }
    }

    /**
     * 判断会议中参会人员的角色是否跟自己相同
     *
     * @param role 0：访客，1、2：正式参会人
     */
    public boolean isSameRole(int role) {
        Role temp = Role.NONE;
        // Here 2 also counts as FORMAL, unlike setSelfRole; any other code maps to NONE, so a NONE
        // user compared with code 7 gets true.
        if (role == 1 || role == 2) {
            temp = Role.FORMAL;
        } else if (role == 0) {
            temp = Role.VISITOR;
        }

        if (getSelfRole() == temp) {
            return true;
        }

        return false;
    }

    public boolean isNoneRole(){
        return mRole == Role.NONE;
    }

    public void saveRoleByAuth(int authType) {
        // In this scheme 2 means FORMAL and 0 VISITOR, so a code of 1 ends as NONE, unlike
        // setSelfRole.
        Role mRole = Role.NONE;
        if (authType == 2) {
            mRole = Role.FORMAL;
        } else if (authType == 0) {
            mRole = Role.VISITOR;
        }
        this.mRole = mRole;
    }

    /**
     * 角色改变回调
     */
    public interface RoleChangedListener {

        /**
         * 角色改变时回调
         *
         * @param role 改变后的角色
         */
        void onRoleChanged(Role role);
    }

    /**
     * 角色动作回调
     */
    public interface RoleAction {

        /**
         * 普通参会人动作回调
         */
        void onFormalAction();

        /**
         * 访客动作回调
         */
        void onVistorAction();
    }

    /**
     * A non-static inner class, so creating one needs an existing PermissionManager instance; its
     * empty methods let callers override only the branch they need.
     */
    public class SimpleRoleAction implements RoleAction {

        @Override
        public void onFormalAction() {

        }

        @Override
        public void onVistorAction() {

        }
    }
}
