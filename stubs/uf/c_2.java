// Stand-in for Firebase Performance Monitoring (not served) under its shrunk names: nothing is measured or sent.
package uf;

import java.util.concurrent.atomic.AtomicLong;

/** A trace counter: b its name, c its count. */
public class c_2 {
    public String b = "";
    public final AtomicLong c = new AtomicLong();
}
