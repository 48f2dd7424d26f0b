/*
 * Checks that a TaskCallback holding a DbTask, when invoked with a database, hands the task to
 * execute and returns the value the task's run produces.
 */
package app.analytics2

import app.db.query.Database
import app.db.task.DbTask
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskCallbackTest {

    @Test
    fun aDatabaseTaskCallbackRunsItsTaskOnTheDatabase() {
        val database = object : Database {
            override fun execSql(sql: String, bindArgs: Array<Any?>) {}
            override fun execute(task: DbTask?): Any? = task!!.run(this)
        }
        assertEquals("done", TaskCallback(3, DbTask { "done" }, null).invoke(database))
    }
}
