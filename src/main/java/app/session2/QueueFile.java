/*
 * Keeps a persistent FIFO of byte records in a RandomAccessFile, treated as a ring after a 32-byte
 * header. add grows the file if needed, writes the 4-byte length and the data in the slot after
 * the last record, then rewrites the header. peek reads the record at first, and removeFirst
 * optionally zeros it and moves first forward. The in-memory fileLength, elementCount, first and
 * last mirror the header and feed every positional helper, so they change only together with
 * writeHeader. The public operations synchronize on the instance.
 */
package app.session2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;

/**
 * A FIFO queue of byte arrays in one file, used as a ring buffer. The 32-byte header (the layout
 * DiskQueue.open writes) holds version, file length, element count and the positions of the first
 * and last element; each element is a 4-byte length followed by its bytes. The file doubles when
 * full. With zero set, removed bytes are overwritten with zeros.
 */
public final class QueueFile {
    static final int HEADER = 32;
    static final int VERSIONED = 0x80000001;
    final RandomAccessFile raf;
    final boolean zero;
    long fileLength;
    public int elementCount;
    long first;
    long last;

    /**
     * Reads the header fields in the order writeHeader stores them. The file must already hold a
     * header, because a shorter file makes readInt or readLong throw EOFException.
     */
    public QueueFile(RandomAccessFile raf, boolean zero, boolean forceLegacy) throws IOException {
        this.raf = raf;
        this.zero = zero;
        raf.seek(0);
        int version = raf.readInt();
        if (version != VERSIONED) {
            throw new IOException("Unsupported queue file version " + version);
        }
        fileLength = raf.readLong();
        elementCount = raf.readInt();
        first = raf.readLong();
        last = raf.readLong();
    }

    long wrap(long position) {
        // Maps a position past the end back to just after the header, which assumes it overshoots
        // by less than one ring. With fileLength 4096, position 4100 becomes 32 + 4100 - 4096 =
        // 36, while 4095 stays as it is.
        return position < fileLength ? position : HEADER + position - fileLength;
    }

    void ringWrite(long position, byte[] buffer, int offset, int count) throws IOException {
        position = wrap(position);
        // Splits a write at the end of the file. At position 4090 with 10 bytes and fileLength
        // 4096, 6 bytes go at 4090 and the other 4 go at HEADER.
        int before = (int) Math.min(count, fileLength - position);
        raf.seek(position);
        raf.write(buffer, offset, before);
        if (before < count) {
            raf.seek(HEADER);
            raf.write(buffer, offset + before, count - before);
        }
    }

    void ringRead(long position, byte[] buffer, int offset, int count) throws IOException {
        position = wrap(position);
        // Mirrors ringWrite, so a record or length prefix that straddles the end is read back in
        // the same two pieces.
        int before = (int) Math.min(count, fileLength - position);
        raf.seek(position);
        raf.readFully(buffer, offset, before);
        if (before < count) {
            raf.seek(HEADER);
            raf.readFully(buffer, offset + before, count - before);
        }
    }

    int readLength(long position) throws IOException {
        byte[] b = new byte[4];
        ringRead(position, b, 0, 4);
        // Assembles the four bytes big-endian, the same byte order that add uses to write the
        // length prefix.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    void writeHeader(long length, int count, long firstPos, long lastPos) throws IOException {
        // Writes 4 + 8 + 4 + 8 + 8 = 32 bytes, exactly HEADER, in the order the constructor reads
        // them.
        raf.seek(0);
        raf.writeInt(VERSIONED);
        raf.writeLong(length);
        raf.writeInt(count);
        raf.writeLong(firstPos);
        raf.writeLong(lastPos);
    }

    long usedBytes() throws IOException {
        // An empty queue still occupies its header.
        if (elementCount == 0) {
            return HEADER;
        }
        // endOfLast is the unwrapped end of the newest record. Without wrapping, used space is
        // that end minus first plus the header: first 32, last 32 and length 10 give 46 - 32 + 32
        // = 46. With wrapping, the stretch from first to fileLength is added to everything up to
        // endOfLast.
        long endOfLast = last + 4 + readLength(last);
        return last >= first ? endOfLast - first + HEADER : endOfLast + fileLength - first;
    }

    void expandIfNecessary(int dataLength) throws IOException {
        // Room is needed for the 4-byte length prefix as well as for the data.
        long needed = 4L + dataLength;
        long remaining = fileLength - usedBytes();
        if (remaining >= needed) {
            return;
        }
        long previous = fileLength;
        long newLength = previous;
        // Doubles the length until the added space covers the need. With fileLength 4096, 96 bytes
        // free and 200 needed, one pass gives remaining 4192 and newLength 8192.
        while (remaining < needed) {
            remaining += newLength;
            newLength <<= 1;
        }
        raf.setLength(newLength);
        // Elements that wrapped to the front are moved behind the old end, so the ring stays whole.
        long endOfLast = wrap(last + 4 + readLength(last));
        // wrap still uses the old fileLength here, because fileLength is replaced only further
        // down. An end at or before first means the records continue from HEADER, and those bytes
        // up to endOfLast are copied to start at the old end.
        if (elementCount > 0 && endOfLast <= first) {
            byte[] moved = new byte[(int) (endOfLast - HEADER)];
            raf.seek(HEADER);
            raf.readFully(moved);
            raf.seek(previous);
            raf.write(moved);
            // The old copies at the front are zeroed too, so the zeroing of removed data also
            // covers bytes that were moved.
            if (zero) {
                raf.seek(HEADER);
                raf.write(new byte[moved.length]);
            }
        }
        // A newest record that began in the moved front part now begins at the same offset past
        // the old end. For example, last 100 with previous 4096 becomes 4096 + 100 - 32 = 4164.
        if (last < first) {
            last = previous + last - HEADER;
        }
        // The new length is stored only after the move, so the wrap call above still worked on the
        // old ring.
        fileLength = newLength;
        writeHeader(fileLength, elementCount, first, last);
    }

    public synchronized void add(byte[] data, int count) throws IOException {
        expandIfNecessary(count);
        boolean wasEmpty = elementCount == 0;
        // The new record goes right after the newest one, wrapped if needed. An empty queue starts
        // over at HEADER.
        long position = wasEmpty ? HEADER : wrap(last + 4 + readLength(last));
        // Encodes the length prefix big-endian, the byte order that readLength decodes.
        byte[] length = {(byte) (count >> 24), (byte) (count >> 16), (byte) (count >> 8), (byte) count};
        ringWrite(position, length, 0, 4);
        ringWrite(position + 4, data, 0, count);
        long newFirst = wasEmpty ? position : first;
        // The header is written after both data writes and before the fields change. The record
        // therefore joins the file's queue only once its bytes are in place, and an IOException
        // here leaves the in-memory state as it was.
        writeHeader(fileLength, elementCount + 1, newFirst, position);
        first = newFirst;
        last = position;
        elementCount++;
    }

    /**
     * The oldest element, or null when the queue is empty.
     */
    public synchronized byte[] peek() throws IOException {
        if (elementCount == 0) {
            return null;
        }
        // Reads the length prefix at first, then that many bytes after it. It goes through
        // ringRead, so a wrapped record comes back joined, and each call returns a new array.
        byte[] data = new byte[readLength(first)];
        ringRead(first + 4, data, 0, data.length);
        return data;
    }

    public synchronized void removeFirst() throws IOException {
        if (elementCount == 0) {
            throw new NoSuchElementException();
        }
        int length = readLength(first);
        if (zero) {
            // Overwrites the prefix and the data with zeros, across the wrap point if the record
            // straddles it.
            ringWrite(first, new byte[4 + length], 0, 4 + length);
        }
        // Removing the only record resets both positions to 0. add decides emptiness by
        // elementCount, so these values are not read as a record.
        if (elementCount == 1) {
            first = 0;
            last = 0;
        } else {
            first = wrap(first + 4 + length);
        }
        elementCount--;
        writeHeader(fileLength, elementCount, first, last);
    }
}
