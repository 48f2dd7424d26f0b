package app.db.query

import app.db.task.DbTask

/** An open database: runs SQL with bound arguments, or a task against itself. */
interface Database {
    fun execSql(sql: String, bindArgs: Array<Any?>)
    fun execute(task: DbTask?): Any?
}
