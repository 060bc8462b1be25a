package selection

import tools.ParticleItem

/** Posted when a cell of the tool or particle grid is tapped; the editor opens that tool's panel. */
class ItemSelectedEvent(@JvmField val item: ParticleItem)
