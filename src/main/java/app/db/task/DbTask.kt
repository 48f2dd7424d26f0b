package app.db.task

import app.db.query.Database

/** Work to run against an open database. */
fun interface DbTask {
    fun run(database: Database): Any?
}
