package camera

/** White balance, in the order of the button cycle and its icons (Iridescent is fluorescent light). */
enum class AutoMode { Auto, Cloudy, Sunny, Incandescent, Iridescent }
