/*
 * Keeps a persistent FIFO of strings in api-r.dat through a QueueFile, with every operation
 * synchronized on the instance. open creates the file when it is missing and then wraps it. add
 * encodes a string into a reused byte buffer and appends the bytes. peek decodes the head entry as
 * UTF-8, and remove drops it. At most 10000 entries are held; on overflow the oldest entry is
 * evicted.
 */
package app.session2;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

import stream.ExposedByteArrayOutputStream;

public final class DiskQueue implements StringQueue {
    /**
     * This buffer is shared by every add call, which the synchronized modifier runs one at a time.
     */
    public final ExposedByteArrayOutputStream buffer = new ExposedByteArrayOutputStream();
    public final int capacity;
    public final QueueFile queueFile;

    public DiskQueue(QueueFile queueFile) {
        this.queueFile = queueFile;
        this.capacity = 10000;
    }

    public static DiskQueue open(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "api-r.dat");
        if (file.exists()) {
            file.getName();
        }
        // The header is written to a ".tmp" file and then renamed, so api-r.dat appears only after
        // its header has been written and the file closed.
        if (!file.exists()) {
            File file2 = new File(file.getPath() + ".tmp");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file2, "rwd");
            try {
                randomAccessFile.setLength(4096);
                randomAccessFile.seek(0);
                randomAccessFile.writeInt(-2147483647);
                randomAccessFile.writeLong(4096);
            } finally {
                randomAccessFile.close();
            }
            // renameTo reports failure by returning false, so the failure is turned into an
            // IOException for the caller.
            if (!file2.renameTo(file)) {
                throw new IOException("Rename failed!");
            }
        }
        return new DiskQueue(new QueueFile(new RandomAccessFile(file, "rwd"), true, false));
    }

    @Override // app.session2.PersistentQueue
    public final synchronized void add(String str) throws IOException {
        // Strings that StringUtils.isEmpty rejects are dropped without being stored.
        if (StringUtils.isEmpty(str)) {
            return;
        }
        // For example, with 10000 entries stored, adding one more first removes the oldest,
        // leaving 10000.
        if (this.queueFile.elementCount >= this.capacity) {
            this.queueFile.removeFirst();
        }
        this.buffer.reset();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.buffer);
        outputStreamWriter.write(str);
        // close flushes the encoded bytes into the buffer. Only the first size() bytes of the
        // backing array are valid, so both the array and its length go to QueueFile.
        outputStreamWriter.close();
        this.queueFile.add(this.buffer.buffer(), this.buffer.size());
    }

    public final synchronized void removeFirst() throws IOException {
        if (1 <= size()) {
            this.queueFile.removeFirst();
        }
    }

    public final synchronized int size() {
        return this.queueFile.elementCount;
    }

    @Override // app.session2.PersistentQueue
    public final synchronized String peek() throws IOException {
        byte[] bytes = this.queueFile.peek();
        // An empty queue gives null here, and that null is passed straight to the caller.
        if (bytes == null) {
            return null;
        }
        return new String(bytes, "UTF-8");
    }

    @Override // app.session2.PersistentQueue
    public final synchronized void remove() throws IOException {
        removeFirst();
    }
}
