/*
 * Checks that SqlQuery keeps its SQL text as query and that binding it to a statement throws
 * nothing when there is nothing to bind, by running the text on an in-memory SQLite database.
 */
package app.db.query

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sqlite.SqlStatement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SqlQueryTest {

    @Test
    fun holdsSqlThatRunsWithNothingToBind() {
        val query: QueryObject = SqlQuery("SELECT count(*) FROM item")
        // An empty SqlStatement is enough, since the SQL has no placeholders.
        query.bind(object : SqlStatement {})
        // create(null) gives an in-memory database; with two rows inserted, count(*) is 2.
        val database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE item (name TEXT)")
        database.execSQL("INSERT INTO item VALUES ('a'), ('b')")
        database.rawQuery(query.query, null).use { cursor ->
            cursor.moveToFirst()
            assertEquals(2, cursor.getInt(0))
        }
        database.close()
    }
}
