/*
 * Two public mutable fields, null until assigned, plus a zero-valued TYPE_DEFAULT constant.
 */
package app.session2;

import android.content.Context;

import app.support.EventDatabase;

/** The event manager's persistence: the events database and its context. */
public final class CheckedChangeHandler {
    public static final int TYPE_DEFAULT = 0;
    public EventDatabase database;
    public Context context;
}
