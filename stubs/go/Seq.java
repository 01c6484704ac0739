/*
 * Stand-in for the gomobile runtime class go.Seq, which the gomobile-generated Java bindings
 * (belvelix, dravotec) call to track the Go objects their Java handles refer to. The real one
 * loads the Go library and keeps the reference counts in native code; here the counts are kept
 * in Java so that the bindings' bookkeeping runs as written.
 */
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {

    /** A Java handle of a Go object; incRefnum adds a reference before the id is passed to Go. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Integer> goRefs = new HashMap<>();
    private static final Map<Integer, Object> tracked = new HashMap<>();

    private Seq() {}

    /** Forces the runtime's set-up; there is nothing to load here. */
    public static void touch() {}

    /** One more reference from Go to the object behind refnum. */
    public static synchronized void incGoRef(int refnum, Object obj) {
        Integer n = goRefs.get(refnum);
        goRefs.put(refnum, n == null ? 1 : n + 1);
        tracked.put(refnum, obj);
    }

    /** Remembers the Java handle of the Go object refnum. */
    public static synchronized void trackGoRef(int refnum, Object obj) {
        tracked.put(refnum, obj);
    }
}
