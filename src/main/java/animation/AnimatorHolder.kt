package animation

/** Holds an animation target whose state changes are reported to [HolderListener]s. */
class AnimatorHolder
