/*
 * Reads i_2.a, then returns j_2(id, prev, 0); b holds a shared instance.
 */
package qk

class g_2 : (Long, j_2?) -> j_2 {
    override fun invoke(id: Long, prev: j_2?): j_2 {
        i_2.a
        return j_2(id, prev, 0)
    }

    companion object {
        @JvmField
        val b = g_2()
    }
}
