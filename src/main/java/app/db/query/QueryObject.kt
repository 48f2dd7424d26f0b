package app.db.query

import sqlite.SqlStatement

/**
 * A query's SQL text and the step that binds its arguments to a compiled statement.
 */
interface QueryObject {
    val query: String

    fun bind(statement: SqlStatement)
}
