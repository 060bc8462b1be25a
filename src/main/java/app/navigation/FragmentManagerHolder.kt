/*
 * Holds one FragmentManager reference and adds no behavior of its own.
 */
package app.navigation

import androidx.fragment.app.FragmentManager

class FragmentManagerHolder(val fragmentManager: FragmentManager) {
}
