/*
 * A mutable state holder with a static instance slot; every field is public and starts unset
 * (null, false or zero) until assigned, and the class does no work itself.
 */
package app.session2;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/** The event manager SessionManager2.initialize sets up: restored events, persistence and locks. */
public final class CameraFragment2 {
    public static CameraFragment2 instance;
    public Semaphore primaryLock;
    public Semaphore secondaryLock;
    public boolean firstSetting;
    public boolean secondSetting;
    public String handlerKey;
    public String[] specialKeys;
    public ConcurrentHashMap events;
    public CheckedChangeHandler persistence;
    public JsonMessage primaryMessage;
    public JsonMessage secondaryMessage;
    public long sendId;
    public Context context;
}
