package functions

/** Maps one database row (a Cursor) to a value. */
interface RowMapper {
    fun apply(row: Any?): Any?
}
