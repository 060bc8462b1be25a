/*
 * A (Throwable?) -> Unit function that ignores its argument: for d equal to 0 it calls f.e with
 * g.c; for any other d it first passes f and g.c to d_2.h.set.
 */
package qk

class b_2(
    @JvmField val f: d_2,
    @JvmField val g: c_2,
    @JvmField val d: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val state = this.g
        val owner = this.f
        when (d) {
            0 -> owner.e(state.c)
            else -> {
                d_2.h.set(owner, state.c)
                owner.e(state.c)
            }
        }
    }
}
