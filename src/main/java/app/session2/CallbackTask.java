/*
 * Runs one of three jobs for a TaskContext, chosen by mode. Mode 0 sends events through an
 * EventSender. Mode 1 sends the head of the owner's live queue and, on success, removes it and
 * calls sendNext, so entries are sent one at a time. Any other mode drains the persisted api-r.dat
 * queue into the live queue and then deletes the file. Exceptions inside the guarded sections are
 * caught and dropped.
 */
package app.session2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public final class CallbackTask implements Runnable {
    public final int mode;
    public final TaskContext owner;

    public CallbackTask(final TaskContext queue, final int mode) {
        this.mode = mode;
        this.owner = queue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    new EventSender(this.owner.appContext).send();
                    return;
                } catch (final RuntimeException ex) {
                    final int tag = TaskContext.TAG;
                    return;
                } catch (final Exception error0) {
                    final int tag2 = TaskContext.TAG;
                    return;
                }
            case 1:
                // When d1_2.instance is not enabled, nothing is dequeued, and the head entry waits
                // for a later run.
                if (!d1_2.instance.enabled) {
                    final int tag3 = TaskContext.TAG;
                    return;
                }
                final TaskContext owner = this.owner;
                final Context context = owner.appContext;
                final int tag4 = StringUtils.TAG;
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                // Without a connected network the entry is left at the head of the queue for a
                // later attempt.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    try {
                        // The entry is only peeked here. It is removed after request.send returns
                        // true, so a failed or throwing send keeps it queued for a retry.
                        final String entry = owner.queue.peek();
                        if (entry == null) {
                            final int tag5 = TaskContext.TAG;
                        } else {
                            final ApiRequest request = ApiRequest.parse(entry);
                            final int tag6 = TaskContext.TAG;
                            if (request.send(d1_2.instance)) {
                                owner.queue.remove();
                                owner.sendNext();
                            }
                        }
                    } catch (final Exception error) {
                        final int tag7 = TaskContext.TAG;
                        error.getMessage();
                    }
                } else {
                    final int tag8 = TaskContext.TAG;
                }
                return;
            default: {
                // This is the same file that DiskQueue.open uses. Checking that it exists first
                // stops open from creating an empty queue file when nothing was persisted.
                final File file = new File(this.owner.appContext.getFilesDir(), "api-r.dat");
                final int tag9 = TaskContext.TAG;
                if (file.exists()) {
                    try {
                        final DiskQueue diskQueue = DiskQueue.open(this.owner.appContext);
                        // Move every stored entry into the live queue, then drop the file
                        while (true) {
                            // The size is read under the DiskQueue lock, the same lock its
                            // synchronized methods use.
                            final boolean empty;
                            synchronized (diskQueue) {
                                empty = diskQueue.size() == 0;
                            }
                            if (empty) {
                                final int tag10 = TaskContext.TAG;
                                file.delete();
                                return;
                            }
                            // The head is copied into the live queue before it leaves the disk. If
                            // add throws, the entry stays on disk and is moved on a later run. The
                            // file is deleted only after the loop finds it empty.
                            final String s = diskQueue.peek();
                            this.owner.queue.add(s);
                            diskQueue.remove();
                        }
                    } catch (final RuntimeException ex2) {
                        final int tag11 = TaskContext.TAG;
                    } catch (final Exception error2) {
                        final int tag12 = TaskContext.TAG;
                    }
                }
                return;
            }
        }
    }
}
