/*
 * Abstract counted value; increment reads getCount and writes back one more, wrapping past
 * Integer.MAX_VALUE.
 */
package app.serializers;

public abstract class Counter {
    public abstract int getCount();

    public abstract Object getValue();

    public abstract void setCount(int i);

    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }
}
