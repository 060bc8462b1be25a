package hilt.activity

import androidx.lifecycle.ViewModel
import app.di.ActivityRetainedComponent

/** Keeps an activity's retained component in its ViewModelStore. */
class ActivityViewModel(@JvmField val component: ActivityRetainedComponent) : ViewModel()
