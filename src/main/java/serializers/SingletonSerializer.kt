package serializers

/** Serializer of a Kotlin object (a singleton); its descriptor carries the object's annotations. */
class SingletonSerializer(val annotations: List<Annotation>)
