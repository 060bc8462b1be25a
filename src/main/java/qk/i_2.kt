package qk

/** Constants of the waiters' queue; touching [a] loads them before a segment is made. */
object i_2 {
    /** Cells per segment. */
    @JvmField
    val a: Int = 16
}
