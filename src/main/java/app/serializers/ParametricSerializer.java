/*
 * A kotlinx serializer that also reports its child serializers and its type-parameter serializers.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public interface ParametricSerializer extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
