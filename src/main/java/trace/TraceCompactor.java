package trace;

import android.media.MediaCodec;

import com.otaliastudios.cameraview.internal.Pool.Factory;

import java.nio.ByteBuffer;
import java.util.HashMap;

import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors.Filter;

import com.otaliastudios.cameraview.video.encoding.OutputBuffer;

/**
 * which picks the branch in each method; value is the limit, bound or size that branch uses.
 */
public final class TraceCompactor implements Factory, StackTraceFilter, Filter {
	public int which;
	public int value;
	public TraceCompactor() {
		this(12);
	}
	public TraceCompactor(int which) {
		this.which = which;
		if (which != 12) {
			value = 0;
		}
	}
	public TraceCompactor(int value, int which) {
		this.value = value;
		this.which = which;
	}
    /**
     * Compacts a stack trace.
     * Mode 0 keeps only the top and bottom frames of a trace longer than the limit;
     * otherwise repeating sequences of frames, as produced by recursion, are collapsed.
     * @param paramArray The original stack trace as a Java array.
     * @return The compacted stack trace as a Java array.
     */
	@Override
	public StackTraceElement[] filter(StackTraceElement[] paramArray) {
		switch(which) {
			case 0:
				// Drop the middle of a trace that is longer than the limit,
				// keeping its first and last frames.
				if (paramArray.length > value) {
					// Example: value 5 on 8 frames keeps frames 0 to 2 and 6 to 7; an odd extra
					// frame goes to the top.
					final int limit = value / 2;
					final StackTraceElement[] elements = new StackTraceElement[value];
					System.arraycopy(paramArray, 0, elements, 0, value - limit);
					System.arraycopy(paramArray, paramArray.length - limit, elements, value - limit, limit);
					return elements;
				} else {
					return paramArray;
				}
			default:
				// Collapse repeated sequences of frames caused by looping or recursion,
				// keeping at most the configured number of repetitions of each.
				final int l = value;
				final HashMap map = new HashMap();
				final StackTraceElement[] elements = new StackTraceElement[paramArray.length];
				int k1 = 0;
				int k2 = 1;
				for (int i = 0; i < paramArray.length; i++) {
					final StackTraceElement element = paramArray[i];
					// If this element has occurred before and it is followed by a sequence
					// identical to the one that follows its previous occurrence,
					// then skip that sequence.
					final Integer j = (Integer) map.get(element);
					if (j != null) {
						final int cycle = i - j;
						// A repeat that would run past the end is not checked; the frame is copied
						// singly.
						if (i + cycle <= paramArray.length) {
							int k = 0;
							while (k < cycle && paramArray[j + k].equals(paramArray[i + k])) {
								k++;
							}
							if (k >= cycle) {
								if (k2 < l) {
									System.arraycopy(paramArray, i, elements, k1, cycle);
									k1 += cycle;
									k2++;
								}
								// Recording the latest position makes the next cycle compare
								// against the copy just before it.
								map.put(element, i);
								// Together with the loop's increment this skips the whole cycle.
								i += cycle - 1;
								continue;
							}
						}
					}
					elements[k1] = paramArray[i];
					k1 += 1;
					// A singly copied frame ends any run of repeats, so the count starts again.
					k2 = 1;
					map.put(element, i);
				}
				final StackTraceElement[] array = new StackTraceElement[k1];
				System.arraycopy(elements, 0, array, 0, k1);
				// Returns the input itself when nothing was dropped.
				return (k1 < paramArray.length) ? array : paramArray;
		}
	}
	@Override
	public final boolean accepts(Size targetdimensions) {
		switch(which) {
			case 4:
				return (targetdimensions.getWidth() <= value);
			case 5:
				return (targetdimensions.getWidth() >= value);
			case 6:
				return (targetdimensions.getHeight() <= value);
			case 7:
				return (targetdimensions.getHeight() >= value);
			case 8:
				return (targetdimensions.getHeight() * targetdimensions.getWidth() <= value);
			default:
				return (targetdimensions.getHeight() * targetdimensions.getWidth() >= value);
		}
	}
	@Override
	public final Object create() {
		switch(which) {
			case 10:
				return ByteBuffer.allocateDirect(value);
			default:
				final OutputBuffer buffer = new OutputBuffer();
				buffer.trackIndex = value;
				buffer.info = new MediaCodec.BufferInfo();
				return buffer;
		}
	}
}
