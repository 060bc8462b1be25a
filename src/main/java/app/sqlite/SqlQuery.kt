package app.sqlite

import androidx.sqlite.db.SimpleSQLiteQuery

/** A plain SQL query without bind arguments. */
typealias SqlQuery = SimpleSQLiteQuery
