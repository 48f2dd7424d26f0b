/*
 * Exposes ModelSerializer as the KSerializer for SerializableModel.
 */
package app.model

import kotlinx.serialization.KSerializer
import model.ModelSerializer
import model.SerializableModel

object ModelCompanion {
    fun serializer(): KSerializer<SerializableModel> = ModelSerializer
}
