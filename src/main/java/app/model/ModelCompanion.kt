package app.model

import kotlinx.serialization.KSerializer

object ModelCompanion {
    /**
     * Always hands back the shared ModelSerializer object, never a new instance.
     */
    fun serializer(): KSerializer<SerializableModel> = ModelSerializer
}
