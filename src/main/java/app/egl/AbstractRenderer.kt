/*
 * Holds the current EGL display and context, which start as the no-display and no-context
 * constants until they are assigned.
 */
package app.egl

import graphics.egl.EglConstants
import graphics.egl.EglContextWrapper
import graphics.egl.EglDisplayWrapper

/** The EGL display and context that the surfaces of gl.egl are made current with. */
abstract class AbstractRenderer {
    var display: EglDisplayWrapper = EglConstants.EGL_NO_DISPLAY
    var config: EglContextWrapper = EglConstants.EGL_NO_CONTEXT
}
