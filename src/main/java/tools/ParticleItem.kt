package tools

/** One grid cell of the tool and particle lists: what it does and its icon (0 = none). */
class ParticleItem(@JvmField val toolType: ToolType, @JvmField val iconRes: Int)
