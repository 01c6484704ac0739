/*
 * Wraps the app's default SharedPreferences in one shared instance so any class can read and write
 * string, boolean, int and long values by key. initialize must run with a Context before any other
 * call. Until then every getter returns its fallback, and every setter or removeData returns false
 * without touching storage. Each call looks the preferences up again from the stored Context
 * through _getPreferences. Each write goes through _getEditor and a synchronous commit whose
 * result is returned. The public string constants are the key names callers share.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * PengPreferences provides a comprehensive mechanism for saving
 * & fetching basic values to/from SharedPreferences
 *
 * @see SharedPreferences
 */
public class PengPreferences {
    private static final String TAG = "PengPreferences";
    /**
     * Created lazily by getInstance, so the Context given to initialize on this one object is seen
     * by every caller in the process.
     */
    private static PengPreferences mInstance = null;
    /**
     * Null until initialize runs; each read and write checks it indirectly, because
     * _getPreferences returns null while it is unset.
     */
    private Context mContext = null;
    public static final String LANGUAGE_FLAG = "language_flag";
    public static final String SYSTEM_LANGUAGE = "system_language";
    public static final String CALL_RATE = "call_rate";
    /**
     * Fallback meant for CALL_RATE when nothing is stored; no getter applies it on its own, so
     * callers pass it as def.
     */
    public static final String DEFAULT_CALL_RATE = "high";
    public static final String CURRENT_SCREEN_LAYOUT = "current_screen_layout";
    public static final String SIP_USER_NAME = "sip_user_name";
    public static final String SIP_PASSWORD = "sip_password";
    public static final String SIP_PROXY = "sip_proxy";
    public static final String SIP_DOMAIN = "sip_domain";
    public static final String SIP_AUTO_REGISER = "sip_auto_register";
    public static final String AUTO_ANSWER = "auto_answer";
    public static final String MIRROR = "mirror";
    public static final String IS_360_SN = "is_360_sn";
    public static final String IS_AFTER_627 = "is_after_627";
    public static final String DEVICE_REGISTER_JSON="device_register_json";
    public static final String CUSTOMIZATION_JSON="customization_json";

    /**
     * Stores the Context on the shared instance; calling it again replaces the Context for every
     * caller.
     */
    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * synchronized so two threads calling at once cannot create two instances; the new instance
     * has no Context until initialize is called.
     */
    public static synchronized PengPreferences getInstance() {
        if (mInstance == null) {
            mInstance = new PengPreferences();
        }
        return mInstance;
    }

    /**
     * Returns null before initialize; callers treat null as having no storage and fall back rather
     * than throwing.
     */
    private SharedPreferences _getPreferences() {
        if (mContext != null) {
            return PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        return null;
    }

    private SharedPreferences.Editor _getEditor() {
        SharedPreferences _preferences = _getPreferences();
        if (_preferences != null) {
            return _preferences.edit();
        }
        return null;
    }

    public boolean contains(String key) {
        SharedPreferences _preferences = _getPreferences();
        // False both when the key is absent and when no Context has been set.
        return _preferences != null && _preferences.contains(key);

    }

    /**
     * Null, not an empty map, before initialize.
     */
    public Map<String, ?> getAllData() {
        SharedPreferences _preferences = _getPreferences();
        Map<String, ?> _value = null;
        if (_preferences != null) {
            _value = _preferences.getAll();
        }

        return _value;
    }

    public boolean removeData(String key) {
        boolean result = false;
        if (key != null) {
            SharedPreferences.Editor _editor = _getEditor();
            if (_editor != null) {
                _editor.remove(key);
                // commit writes synchronously and reports whether the change reached persistent
                // storage, and that becomes this method's result.
                result = _editor.commit();
            }
        }
        return result;
    }

    public String getStringData(String key) {
        String _value = null;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                // Null when the key is absent or before initialize.
                _value = _preferences.getString(key, null);
            }
        }

        return _value;
    }

    public String getStringData(String key, String def) {
        String _value = null;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                // def applies only once a Context is set; before initialize the result is null,
                // not def.
                _value = _preferences.getString(key, def);
            }
        }

        return _value;
    }

    public boolean setStringData(String key, String value) {
        boolean result = false;
        // A null value is refused and returns false, leaving any stored value untouched;
        // removeData is the way to clear a key.
        if (key != null && value != null) {
            SharedPreferences.Editor _editor = _getEditor();
            if (_editor != null) {
                _editor.putString(key, value);
                result = _editor.commit();
            }
        }
        return result;
    }

    public boolean getBooleanData(String key) {
        boolean _value = false;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                // False both when the key is missing and before initialize.
                _value = _preferences.getBoolean(key, false);
            }
        }

        return _value;
    }

    public boolean getBooleanData(String key, boolean def) {
        boolean result = false;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                // def applies only once a Context is set; before initialize the result is false
                // whatever def is.
                result = _preferences.getBoolean(key, def);
            }
        }

        return result;
    }

    public boolean setBooleanData(String key, boolean value) {
        boolean result = false;
        if (key != null) {
            SharedPreferences.Editor _editor = _getEditor();
            if (_editor != null) {
                _editor.putBoolean(key, value);
                result = _editor.commit();
            }
        }
        return result;
    }

    public int getIntData(String key) {
        // -1 is the fallback both for a missing key and before initialize, so a stored -1 cannot
        // be told apart from absence.
        int _value = -1;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                _value = _preferences.getInt(key, -1);
            }
        }

        return _value;
    }

    public int getIntData(String key, int def) {
        // Unlike the string and boolean overloads, def is returned here even before initialize.
        int _value = def;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                _value = _preferences.getInt(key, def);
            }
        }

        return _value;
    }

    public boolean setIntData(String key, int value) {
        boolean result = false;
        if (key != null) {
            SharedPreferences.Editor _editor = _getEditor();
            if (_editor != null) {
                _editor.putInt(key, value);
                result = _editor.commit();
            }
        }
        return result;
    }

    public long getLongData(String key, long defValue) {
        // As with the int overload, defValue is returned both for a missing key and before
        // initialize.
        long value = defValue;
        if (key != null) {
            SharedPreferences _preferences = _getPreferences();
            if (_preferences != null) {
                value = _preferences.getLong(key, defValue);
            }
        }
        return value;
    }

    public boolean setLongData(String key, long value) {
        boolean result = false;
        if (key != null) {
            SharedPreferences.Editor _editor = _getEditor();
            if (_editor != null) {
                _editor.putLong(key, value);
                result = _editor.commit();
            }
        }
        return result;
    }
}
