/*
 * Serializes values through kotlinx.serialization: subclasses provide the primitive writes,
 * encodeInline, encodeSerializableValue and writeElementHeader. Each element-level method here
 * first calls writeElementHeader with the descriptor and index, then hands the value to the
 * matching value-level method. Collections are opened the same way as structures. The companion
 * also offers an EGL helper that picks an RGBA8888 config for a given GLES version.
 */
package gl.config

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import graphics.egl.EglConfigWrapper
import graphics.egl.EglConstants
import graphics.egl.EglDisplayWrapper
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
abstract class BaseEncoder : Encoder, CompositeEncoder {

    /**
     * No marker is written for non-null values; null is written only through encodeNull.
     */
    override fun encodeNotNullMark() {}

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // The header is written once, before any of the three branches below.
        writeElementHeader(descriptor, index)
        // A serializer that accepts null encodes the null itself; otherwise a null value goes to
        // encodeNull and a non-null one to the serializer.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        } else if (value == null) {
            encodeNull()
        } else {
            encodeSerializableValue(serializer, value)
        }
    }

    /**
     * collectionSize is ignored, so a collection is written exactly like a structure.
     */
    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        beginStructure(descriptor)

    /**
     * The caller writes the element's value through the returned inline encoder, after its header
     * has been written here.
     */
    open fun childEncoder(descriptor: SerialDescriptor, index: Int): Encoder {
        writeElementHeader(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    open fun <T> encodeSerializedElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        writeElementHeader(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        writeElementHeader(descriptor, index)
        encodeString(value)
    }

    abstract override fun encodeDouble(value: Double)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeChar(value: Char)

    abstract override fun encodeInt(value: Int)

    abstract override fun encodeInline(descriptor: SerialDescriptor): Encoder

    abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeString(value: String)

    abstract fun writeElementHeader(descriptor: SerialDescriptor, index: Int)

    companion object {

        /**
         * Chooses an RGBA8888 config on [display] for the given GLES version,
         * or returns null if none is found.
         */
        @JvmStatic
        fun chooseRgb8888Config(display: EglDisplayWrapper, desiredGlesVersion: Int, tryExact: Boolean): EglConfigWrapper? {
            // The ES2 bit is always requested; a desiredGlesVersion of 3 or more adds the ES3 bit,
            // while 2 keeps ES2 alone.
            var renderableType = EglConstants.EGL_OPENGL_ES2_BIT
            if (desiredGlesVersion >= 3) {
                renderableType = renderableType or EglConstants.EGL_OPENGL_ES3_BIT_KHR
            }

            // When tryExact is false, the recordable slot becomes EGL_NONE, 0, which ends the list
            // early; when it is true, the attribute is required with value 1.
            val attrList = intArrayOf(
                EglConstants.EGL_RED_SIZE, 8,
                EglConstants.EGL_GREEN_SIZE, 8,
                EglConstants.EGL_BLUE_SIZE, 8,
                EglConstants.EGL_ALPHA_SIZE, 8,
                EglConstants.EGL_SURFACE_TYPE, (EglConstants.EGL_WINDOW_BIT or EglConstants.EGL_PBUFFER_BIT),
                EglConstants.EGL_RENDERABLE_TYPE, renderableType,
                // 12610 is EGL_RECORDABLE_ANDROID
                if (tryExact) 12610 else EglConstants.EGL_NONE, if (tryExact) 1 else 0,
                EglConstants.EGL_NONE
            )

            // Only one config is requested, so only the best match is ever returned.
            val configWrappers = arrayOfNulls<EglConfigWrapper>(1)
            val numConfigs = IntArray(1)
            val configs = arrayOfNulls<EGLConfig>(configWrappers.size)
            // eglChooseConfig can succeed with zero matches; configs[0] then stays null and the
            // method returns null without logging.
            val result = EGL14.eglChooseConfig(display.display, attrList, 0, configs, 0, configs.size, numConfigs, 0)
            if (result) {
                for (i in configs.indices) {
                    configWrappers[i] = configs[i]?.let { EglConfigWrapper(it) }
                }
            }
            // A failed call logs the requested version and returns null.
            if (!result) {
                Log.w("EglConfigChooser", "Unable to find RGB8888 / $desiredGlesVersion EGLConfig")
                return null
            }
            return configWrappers[0]
        }
    }

}
