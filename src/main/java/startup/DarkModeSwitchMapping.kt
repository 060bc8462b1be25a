/*
 * Read as mapping[ordinal]; the array has exactly three entries, so an ordinal outside 0 to 2
 * throws.
 */
package startup

/**
 * Case of the dark mode setting, indexed by the setting's ordinal (0 on, 1 off, 2 follow the system, the
 * default): 1 = dark, 2 = light, 3 = follow the system.
 */
object DarkModeSwitchMapping {
    @JvmField
    val mapping = intArrayOf(1, 2, 3)
}
