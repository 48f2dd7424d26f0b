package sqlite

/**
 * A compiled statement that a QueryObject binds its arguments to.
 */
interface SqlStatement
