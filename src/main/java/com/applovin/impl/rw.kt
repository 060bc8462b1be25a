/*
 * The constructor values are kept as public properties, and onMenuItemClick reads none of them,
 * kind included.
 */
package com.applovin.impl

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * Toolbar menu click handler of the editor (kind 9) and the image info sheet (kind 8); it holds the
 * owner and the helpers it acts with. Neither menu has an item this handler consumes, so every
 * click is left to the default handling.
 */
class rw(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Toolbar.OnMenuItemClickListener {
    /**
     * False reports the item as not handled by this listener.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = false
}
