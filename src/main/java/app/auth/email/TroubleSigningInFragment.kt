package app.auth.email

import androidx.fragment.app.Fragment

/** Help screen for signing in by email; the address comes in the "extra_email" argument. */
class TroubleSigningInFragment : Fragment()
