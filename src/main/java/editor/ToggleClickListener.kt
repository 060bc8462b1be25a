package editor

import android.view.View
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

// Kind 0 toggles the Y flag, any other kind toggles the X flag; SaveEvent takes (x, y, ...).
class ToggleClickListener(
  @JvmField val toggledFlag: Ref.BooleanRef,
  @JvmField val otherFlag: Ref.BooleanRef,
  @JvmField val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (this.kind) {
      0 -> {
        // Xor with true inverts the flag; SaveEvent receives the new value, and its third argument
        // is always false.
        toggledFlag.element = toggledFlag.element xor true
        EventBus.getDefault().post(SaveEvent(otherFlag.element, toggledFlag.element, false))
      }
      else -> {
        toggledFlag.element = toggledFlag.element xor true
        EventBus.getDefault().post(SaveEvent(toggledFlag.element, otherFlag.element, false))
      }
    }
  }
}
