/*
 * Passes the binder from the binding callback to a thread blocked in awaitBinder through a
 * blocking queue. awaitBinder works once per instance; a second call throws IllegalStateException.
 */
package app.session2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceConnectionWaiter implements ServiceConnection {
    public boolean connected = false;
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue();

    public ServiceConnectionWaiter() {
    }

    public final IBinder awaitBinder() throws InterruptedException {
        if (this.connected) {
            throw new IllegalStateException();
        }
        this.connected = true;
        return (IBinder) this.binderQueue.take();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Interruption while queuing is swallowed, and disconnects put nothing in the queue,
            // so a waiter blocks until a connection arrives.
            this.binderQueue.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
