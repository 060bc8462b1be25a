/*
 * Three mutable string fields, all null until set.
 */
package app.ad;

/** Where remote log entries come from: the log index, the SDK version and the environment. */
public class CoroutineBuilders {
    public String index;
    public String version;
    public String environment;
}
