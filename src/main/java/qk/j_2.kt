package qk

/** A segment of a waiters' queue: its id, the segment before it, and how many pointers hold it. */
class j_2(@JvmField val id: Long, @JvmField val prev: j_2?, @JvmField val pointers: Int)
