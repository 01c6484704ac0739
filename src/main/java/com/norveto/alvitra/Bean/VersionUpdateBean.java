package com.norveto.alvitra.Bean;

/**
 * The latest release of the app as the server tells it: its version, whether this one must be
 * updated, and where to get it.
 */
public class VersionUpdateBean {
    public int versionCode;
    public String versionName;
    public boolean needUpdate;
    public boolean forceUpdate;
    public String url;
    public String description;
}
