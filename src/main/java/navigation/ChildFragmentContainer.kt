package navigation

import androidx.fragment.app.FragmentManager

/** The child fragment manager of MainFragment, where the pages and panels are shown. */
class ChildFragmentContainer(val fragmentManager: FragmentManager)
