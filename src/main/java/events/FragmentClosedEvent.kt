package events

import androidx.fragment.app.Fragment

/** Posted on the EventBus when a panel fragment closes without applying its choice. */
class FragmentClosedEvent(@JvmField val fragment: Fragment)
