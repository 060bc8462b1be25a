package app.timeout

import java.util.concurrent.TimeUnit

/** The time unit that ResourceHolder code 7 holds. */
class TimeoutPolicy(val unit: TimeUnit)
