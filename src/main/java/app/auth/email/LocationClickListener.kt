package app.auth.email

import androidx.fragment.app.Fragment

/**
 * The email sign-in fragment whose "trouble signing in" link hands the typed email to its
 * EmailActivity (ActionClickListener kind 0).
 */
open class LocationClickListener : Fragment()
