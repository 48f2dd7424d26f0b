package app.db.query

import sqlite.SqlStatement

/**
 * Wraps a fixed SQL string for queries that take no parameters.
 */
class SqlQuery(query: String) : QueryObject {
    override val query: String = query

    // the query carries no arguments to bind
    override fun bind(statement: SqlStatement) {}
}
