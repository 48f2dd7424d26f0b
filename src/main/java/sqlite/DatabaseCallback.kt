package sqlite

/**
 * Told when the database that a DatabaseConfiguration opens is created or upgraded.
 */
abstract class DatabaseCallback
