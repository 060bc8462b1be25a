/*
 * Wraps an EGLConfig so that equality and hashing follow the wrapped config, and wrappers of the
 * same config match as keys.
 */
package graphics.egl

import android.opengl.EGLConfig

class EglConfigWrapper(val config: EGLConfig) {
	public override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EglConfigWrapper) return false

		if (this.config != other.config) return false

		return true
	}
	override fun hashCode(): Int = this.config.hashCode()
	override fun toString(): String = "EglConfig(native=${config})"
}
