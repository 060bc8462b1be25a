/*
 * Builds the editor's top toolbar by hand. It inflates the layout, checks that the toolbar child
 * exists, wraps both in the view binding, and attaches the editor menu and a white-tinted back
 * arrow. Two activity-result launchers are registered during view creation and handed, with a
 * PanelNavigator, to the menu click listener. The fragment is on the event bus only between
 * onStart and onStop.
 */
package editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import eventbus.EventBusUtils.register
import eventbus.EventBusUtils.unregister
import callbacks.NavigationListener
import com.applovin.impl.rw
import app.tracking.RemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import events.EditorEvent
import javax.inject.Inject
import databinding.FragmentEditorTopPanelToolbarBinding
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import navigation.PanelNavigator
import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class EditorTopPanelFragment : HiltFragmentBase() {

    @Inject lateinit var remoteConfig: RemoteConfig

    private val dataViewModel: DataViewModel by activityViewModels()

    val isEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_editor_top_panel_toolbar, container, false)
        // findChildViewById returns null when the layout lacks R.id.toolbar; the exception then
        // names the missing resource ID.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar))
            )

        val binding = FragmentEditorTopPanelToolbarBinding(
            view as FrameLayout,
            toolbar
        )

        // registerForActivityResult has to be called before the fragment reaches STARTED; view
        // creation comes before onStart, so this call is made in time.
        val contentBlockLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            com.batch.android.n0.o_2(this, 2)
        )
        val filesBlockResultLauncher =
            registerForActivityResult(
                g.b_2(3),
                NavigationListener(24)
            )

        // Used only by the menu item click listener built below.
        val panelNavigator = PanelNavigator(parentFragmentManager, remoteConfig)

        binding.toolbar.apply {
            inflateMenu(R.menu.menu_editor)
            setOnMenuItemClickListener(rw(
                this@EditorTopPanelFragment,
                panelNavigator,
                contentBlockLauncher,
                filesBlockResultLauncher,
                9
            ))
        }

        val ctx = binding.root.context
        val drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_arrow_back_black_24dp)
        if (drawable != null) {
            // mutate gives this drawable its own state, so tinting it white does not recolour
            // other users of the same resource.
            val tinted = drawable.mutate()
            if (tinted != null) {
                DrawableCompat.setTint(tinted, ContextCompat.getColor(ctx, R.color.white))
                binding.toolbar.navigationIcon = tinted
            }
        }

        // Replaces the toolbar's navigation click handling with the listener built for this
        // fragment.
        binding.toolbar.setNavigationOnClickListener(
            apptentive.com.android.feedback.link.view.a_2(this@EditorTopPanelFragment, 22)
        )

        return binding.root
    }

    @Subscribe
    fun onEvent(event: EditorEvent) {
        throw NullPointerException()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so bus events reach this fragment only while it is started.
        register(this)
    }

    override fun onStop() {
        unregister(this)
        super.onStop()
    }

    companion object
}
