/*
 * Holds a single public uri string that callers set and read directly.
 */
package com.norveto.alvitra.event;

public class UriEvent {

    public String uri;
}
