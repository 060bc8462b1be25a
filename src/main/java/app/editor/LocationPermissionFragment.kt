/*
 * Shows a screen whose button asks for fine and coarse location, then hands control to the panel
 * navigator once the system reports back, whatever the answer. The navigator is built in
 * onCreateView from the injected remote config. The result handler relies on it, which holds
 * because the request can only be made from that view's button.
 */
package app.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.tracking.RemoteConfig
import app.ui.DebouncedClickListener
import javax.inject.Inject
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.FragmentLocationPermissionBinding
import navigation.PanelNavigator

class LocationPermissionFragment : BaseHiltFragment() {

    @Inject
    lateinit var remoteConfig: RemoteConfig
    /**
     * Not injected; it is assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var navigation: PanelNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { it.window.setStatusBarColor(ContextCompat.getColor(it, R.color.newColorAccent)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        navigation = PanelNavigator(parentFragmentManager, remoteConfig)
        val binding = FragmentLocationPermissionBinding.inflate(inflater, null, false)
        binding.locationButton.setOnClickListener(DebouncedClickListener { requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 112) })
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.setRequestedOrientation(2)
        // Runs whether or not either permission was granted, because grantResults is never read.
        navigation.showDefaultPanels()
    }

    companion object
}
