/*
 * Supplies ModelSerializer as this class's serializer through a named companion.
 */
package model

import kotlinx.serialization.KSerializer

class SerializableModel {
    companion object ModelCompanion {
        fun serializer(): KSerializer<SerializableModel> = ModelSerializer
    }
}
