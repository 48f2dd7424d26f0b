package model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The serializer of SerializableModel, a class with no properties: it writes and reads an empty
 * structure.
 */
object ModelSerializer : KSerializer<SerializableModel> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("model.SerializableModel")

    override fun serialize(encoder: Encoder, value: SerializableModel) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SerializableModel {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return SerializableModel()
    }
}
