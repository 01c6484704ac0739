/*
 * Collects device model strings, plus a package name and an activity class name for the rk3328
 * case, as constants to compare against elsewhere. Each value is a literal identifier. The
 * MODEL_rk3328 pair names a package and a class rather than a model.
 */
package com.alvitra.skeleton.common;

public class ParamConfig {

    // c4pro
    public static final String MODEL_C4PRO = "c4pro";

    // HDX2
    public static final String MODEL_HDX2 = "HDX2";

    public static final String MODEL_V200 = "Hi3798MV200";

    // 40A7
    public static final String MODEL_40A7 = "DM40A7";

    // DB52A7
    public static final String MODEL_DB52A7 = "DB52A7";

    public static final String MODEL_DE52A7 = "DE52A7";

    public static final String MODEL_V61 = "tcl_m7642";

    public static final String MODEL_C8Z = "C8Z";

    public static final String MODEL_THINK_PLUS= "TMC-100";

    public static final String MODEL_rk3399 = "rk3399-nextclass";

    public static final String MODEL_T730 = "M2Pro";

    public static final String MODEL_NB = "nb6797_6c_m";

    public static final String MODEL_maxhub = "SA06";

    public static final String MODEL_newLine = "TT-6519RSC";

    //rk3328
    public static final String MODEL_rk3328_pkgName = "com.dravazo.cloudtv.settings";

    /**
     * Holds only the simple class name; its package is the constant above.
     */
    public static final String MODEL_rk3328_MainClass = "SettingActivity";
}
