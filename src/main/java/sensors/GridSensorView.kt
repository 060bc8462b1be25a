package sensors

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** Sensor sticker laid out as a grid; StickerOverlay picks its adapter by this class. */
class GridSensorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)
