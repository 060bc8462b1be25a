/*
 * Four log levels whose ordinals run from DEBUG at 0 to ERROR at 3.
 */
package app.ad;

/** Levels of ad network log messages. */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
