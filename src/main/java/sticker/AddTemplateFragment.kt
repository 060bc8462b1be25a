/*
 * A Hilt-injected fragment whose view shows an add button that navigates through a PanelNavigator.
 * That navigator is built from the parent fragment manager and the injected remoteConfig. On
 * attach the fragment registers its tag with backStackPressedManager, and its view sets up back
 * handling that pops the parent back stack.
 */
package sticker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tracking.RemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import editor.NavigationClickListener
import javax.inject.Inject
import mobi.cylerix.gpstimecamera.databinding.FragmentCBinding
import navigation.PanelNavigator

@AndroidEntryPoint
class AddTemplateFragment : HiltFragmentBase() {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    companion object {
        @JvmStatic
        fun newInstance() = AddTemplateFragment().apply {}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // super.onAttach runs first so injection is done; tag!! throws if the fragment was added
        // without a tag.
        backStackPressedManager.register(tag!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val binding = FragmentCBinding.inflate(inflater, container, false)
        binding.run {
            putPopBackStackHandler {
                parentFragmentManager.popBackStack()
            }

            val navigator = PanelNavigator(parentFragmentManager, remoteConfig)
            // Clicks are handed to NavigationClickListener with this navigator and the value 1.
            addButton.setOnClickListener(NavigationClickListener(navigator, 1))
        }
        return binding.root
    }
}
