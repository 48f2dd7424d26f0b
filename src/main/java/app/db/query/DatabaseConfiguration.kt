/*
 * Holds the settings for opening a database: context, name, callback and in-memory flag.
 */
package app.db.query

import android.content.Context
import sqlite.DatabaseCallback

class DatabaseConfiguration(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val inMemory: Boolean
)
