package sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import bindings.ToolbarBinding
import mobi.cylerix.gpstimecamera.R
import app.navigation.BackStackFragment
import util.ViewFinder

class StickerToolbarFragment : BackStackFragment() {


    var binding: ToolbarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sticker_toolbar, container, false)
        // Fails at once, naming the resource, if the layout has no R.id.toolbar.
        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as Toolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        // The root of fragment_sticker_toolbar must be a LinearLayout, or this cast throws.
        return (view as LinearLayout)
            .also { linearLayout ->
                binding = ToolbarBinding(6, linearLayout, toolbar)
            }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view. The next onCreateView builds a
        // new one.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            (b.child as Toolbar?)?.apply {
                n(R.menu.menu_sticker_normal_state_toolbar)
            }
        }
        binding?.let { b ->
            (b.child as Toolbar?)?.apply {
                // Menu item clicks are consumed without further action.
                setOnMenuItemClickListener {
                    true
                }
            }
        }
    }

    companion object
}
