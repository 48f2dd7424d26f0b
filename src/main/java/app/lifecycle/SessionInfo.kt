package app.lifecycle

import java.util.UUID

/**
 * One app session, named by its id.
 */
class SessionInfo(val sessionId: UUID? = UUID.randomUUID())
