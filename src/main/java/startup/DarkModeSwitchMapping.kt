package startup

/**
 * Case of the dark mode setting (0 light, 1 dark, 2 follow the system, the default), indexed by the
 * setting's ordinal: 1 = dark, 2 = light, 3 = follow the system.
 */
object DarkModeSwitchMapping {
    @JvmField
    val mapping = intArrayOf(2, 1, 3)
}
