/*
 * IMPORT and UNKNOWN follow the three supported sources in declaration order.
 */
package user;

/**
 * Where user data comes from. The first three are supported sources.
 */
public enum UserDataSource {
    LOCAL,
    REMOTE,
    CACHE,
    IMPORT,
    UNKNOWN
}
