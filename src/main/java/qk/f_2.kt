/*
 * Builds j_2(id, prev, 0) after reading i_2.a; b is a shared instance.
 */
package qk

class f_2 : (Long, j_2?) -> j_2 {
    override fun invoke(id: Long, prev: j_2?): j_2 {
        i_2.a
        return j_2(id, prev, 0)
    }

    companion object {
        @JvmField
        val b = f_2()
    }
}
