/*
 * Provides shared toolbar callbacks, one companion singleton per kind from 0 to 8. Invoked as a
 * function, kinds 2, 3 and 5 take an Overlay and return its text. The rest take a View, post one
 * event on the default EventBus through handleClick, and return Unit.
 */
package editor

import android.view.View
import app.model2.ActionEvent
import org.greenrobot.eventbus.EventBus
import app.events.PageEvent
import events.Screen
import app.overlay.Overlay

class ToolbarActionLambda(@JvmField val kind: Int) : (Any?) -> Any? {
  /**
   * Every kind yields overlay.toString(), so the three overlay singletons return the same text.
   */
  fun describe(overlay: Overlay): String {
    return when (this.kind) {
      2 -> overlay.toString()
      3 -> overlay.toString()
      else -> overlay.toString()
    }
  }

  fun handleClick(view: View) {
    when (this.kind) {
      0 -> EventBus.getDefault().post(PageEvent(Screen.SOCIAL))
      1 -> EventBus.getDefault().post(ResetEvent())
      4 -> EventBus.getDefault().post(ActionEvent())
      // Kind 6 posts -90 and kind 7 posts 180; kind 8 falls to the else branch and posts 90.
      6 -> EventBus.getDefault().post(ProgressEvent(-90.0f, false))
      7 -> EventBus.getDefault().post(ProgressEvent(180.0f, false))
      else -> EventBus.getDefault().post(ProgressEvent(90.0f, false))
    }
  }

  override fun invoke(value: Any?): Any? {
    when (this.kind) {
      0 -> {
        this.handleClick(value as View)
        return Unit
      }
      1 -> {
        this.handleClick(value as View)
        return Unit
      }
      // A wrong argument type for the kind, such as a View for kind 2, throws ClassCastException.
      2 -> return this.describe(value as Overlay)
      3 -> return this.describe(value as Overlay)
      4 -> {
        this.handleClick(value as View)
        return Unit
      }
      5 -> return this.describe(value as Overlay)
      6 -> {
        this.handleClick(value as View)
        return Unit
      }
      7 -> {
        this.handleClick(value as View)
        return Unit
      }
      else -> {
        this.handleClick(value as View)
        return Unit
      }
    }
  }

  companion object {
    @JvmField
    val socialShare = ToolbarActionLambda(0)

    @JvmField
    val resetEvent = ToolbarActionLambda(1)

    @JvmField
    val overlayLabel = ToolbarActionLambda(2)

    @JvmField
    val overlayText = ToolbarActionLambda(3)

    @JvmField
    val actionEvent = ToolbarActionLambda(4)

    @JvmField
    val overlayName = ToolbarActionLambda(5)

    @JvmField
    val rotateCounterClockwise = ToolbarActionLambda(6)

    @JvmField
    val rotate180 = ToolbarActionLambda(7)

    @JvmField
    val rotateClockwise = ToolbarActionLambda(8)
  }
}
