package binder

import androidx.fragment.app.FragmentActivity

/** Ties the camera page to its hosting activity for as long as the page's view lives. */
class ActivityBinder(val activity: FragmentActivity)
