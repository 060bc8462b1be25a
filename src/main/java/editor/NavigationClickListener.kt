/*
 * Routes a panel button click to the navigator: kind 0 opens the particles panel, any other kind
 * the sticker panel.
 */
package editor

import android.view.View
import navigation.PanelNavigator

class NavigationClickListener(
  @JvmField val navigation: PanelNavigator,
  @JvmField val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (this.kind) {
      0 -> this.navigation.showParticlesPanel()
      else -> this.navigation.showStickerPanel()
    }
  }
}
