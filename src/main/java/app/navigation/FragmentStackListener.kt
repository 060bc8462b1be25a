package app.navigation

/**
 * Implemented by the activity that owns the custom back stack (BackStackActivity), so its
 * fragments can reach the back-stack manager.
 */
interface FragmentStackListener
