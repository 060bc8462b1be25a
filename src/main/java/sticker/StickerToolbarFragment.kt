/*
 * Inflates the sticker toolbar layout and keeps its binding only while the view exists. It fills
 * the toolbar with the normal-state sticker menu, and every item click on that menu is consumed
 * without any action.
 */
package sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import mobi.cylerix.gpstimecamera.databinding.FragmentStickerToolbarBinding
import mobi.cylerix.gpstimecamera.R
import app.navigation.BackStackFragment

class StickerToolbarFragment : BackStackFragment() {


    var binding: FragmentStickerToolbarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentStickerToolbarBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy; later
        // access goes through the nullable binding.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            (b.toolbar as Toolbar?)?.apply {
                inflateMenu(R.menu.menu_sticker_normal_state_toolbar)
            }
        }
        binding?.let { b ->
            (b.toolbar as Toolbar?)?.apply {
                // Returning true marks every item click as handled.
                setOnMenuItemClickListener {
                    true
                }
            }
        }
    }

    companion object
}
