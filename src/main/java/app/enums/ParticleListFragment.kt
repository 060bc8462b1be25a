/*
 * Shows the particle choices as a grid of four items in a fixed order, passed to a
 * BackgroundAdapter. The number of columns depends on screen width. The fragment registers its tag
 * with backStackPressedManager on attach and installs a BackPressDispatcher once the activity is
 * created. The view binding lives only between onCreateView and onDestroyView.
 */
package app.enums

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.background.BackgroundAdapter
import app.navigation.BackStackFragment
import databinding.FragmentParticleBinding
import editor.BackPressDispatcher
import mobi.cylerix.gpstimecamera.R
import tools.ParticleItem
import tools.ToolType

class ParticleListFragment : BackStackFragment() {
	var binding: FragmentParticleBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentParticleBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		putPopBackStackHandler(BackPressDispatcher(this, 5))

		val items = arrayOf(
			ParticleItem(ToolType.ANIM_SNOW_FAIRY, R.drawable.ic_snowflake),
			ParticleItem(ToolType.ANIM_SNOW_FLUFFY, R.drawable.ic_snowflake),
			ParticleItem(ToolType.ANIM_RAIN, R.drawable.ic_rain),
			ParticleItem(ToolType.ANIM_MIST, R.drawable.ic_mist_cloud))

		val adapter = BackgroundAdapter(arrayListOf(*items))
		binding?.recyclerView?.adapter = adapter
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Requires the fragment to have been added with a tag; a null tag throws here.
		backStackPressedManager.register(tag!!)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding drops the view references; any later binding?. call then does
		// nothing.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val displayMetrics = requireContext().resources.displayMetrics
		val screenWidth = displayMetrics.widthPixels

		val cell = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, requireContext().resources.displayMetrics)
		// Column count is the screen width divided by an 80dp cell, truncated: 1080px at density 3
		// gives 1080 / 240 = 4.5, so 4 columns.
		val gridLayoutManager = GridLayoutManager(requireContext(), (screenWidth / cell).toInt())
		binding?.recyclerView?.layoutManager = gridLayoutManager
		binding?.recyclerView?.setHasFixedSize(true)
	}

	companion object
}
