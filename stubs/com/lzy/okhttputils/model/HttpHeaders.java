// Stand-in for com.lzy.okhttputils.model.HttpHeaders (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// an ordered set of request headers.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public synchronized void put(HttpHeaders headers) {
        if (headers != null && headers != this) {
            Map<String, String> copy;
            synchronized (headers) {
                copy = new LinkedHashMap<>(headers.headersMap);
            }
            headersMap.putAll(copy);
        }
    }

    public synchronized String remove(String key) {
        return headersMap.remove(key);
    }

    /** A copy, safe to iterate while others change the headers. */
    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(headersMap);
    }
}
