/*
 * Base class for building views from a ViewDefinition. inflate asks the subclass for a bare view,
 * gives it layout params and then routes each name/value pair to the handler registered under that
 * name. Layout params come from one XML layout resource. Its parser is opened once, shared by
 * every instance, and reused on every call as the attribute set for the parent's
 * generateLayoutParams.
 */
package app.ui.widget

import android.content.Context
import android.content.res.XmlResourceParser
import android.view.View
import android.view.ViewGroup
import app.binding.AttributeHandler
import mobi.cylerix.gpstimecamera.R
import model.ViewDefinition

abstract class ViewInflater {
    /**
     * Subclasses fill this map. A name with no handler is skipped silently, and a repeated name is
     * applied again in list order, so the last value wins.
     */
    @JvmField protected val attributeHandlers: MutableMap<String, AttributeHandler> = mutableMapOf()

    open fun inflate(context: Context, definition: ViewDefinition, parent: ViewGroup): View {
        val view = createView(context)
        view.layoutParams = createLayoutParams(parent)
        applyAttributes(view, definition.attributes)
        return view
    }

    protected abstract fun createView(context: Context): View

    fun applyAttributes(view: View, attributes: List<Pair<String, String>>) {
        for ((name, value) in attributes) {
            when (name) {
                else -> attributeHandlers[name]?.applyAttribute(value, view)
            }
        }
    }

    companion object {
        /**
         * Opened lazily and kept for the life of the process, with double-checked locking on the
         * class object.
         */
        private var layoutParser: XmlResourceParser? = null

        fun createLayoutParams(parent: ViewGroup): ViewGroup.LayoutParams {
            if (layoutParser == null) {
                synchronized(ViewInflater::class.java) {
                    if (layoutParser == null) {
                        layoutParser = parent.resources.getLayout(R.layout.layout_params)
                        // Advance to the first start tag so the parser can serve as an attribute set
                        try {
                            while (true) {
                                val parser = layoutParser
                                // 2 is XmlPullParser.START_TAG, so the loop leaves the parser on
                                // the root element.
                                if (parser != null && parser.nextToken() == 2) {
                                    break
                                }
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
            // The parser stays on that root element, so every parent reads the same attributes
            // from it.
            return parent.generateLayoutParams(layoutParser)
        }
    }
}
