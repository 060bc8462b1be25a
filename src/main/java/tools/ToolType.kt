/*
 * Lists every tool and particle effect the editor grids can show, each paired with the string
 * resource shown as its cell title.
 */
package tools

import androidx.annotation.StringRes
import mobi.cylerix.gpstimecamera.R

/**
 * Editor tool cells and the particle effects of the particle list; title labels the cell. The editor
 * opens the particle editor for ordinals 13 to 16 (the ANIM_ constants); the tool grid tints ordinal 0 (RESET) red
 * and ordinal 17 (DONE) green.
 */
enum class ToolType(@StringRes val title: Int) {
    /**
     * Other code selects cells by ordinal. Inserting or reordering constants shifts every later
     * ordinal and moves the tested ranges onto other cells, so new constants belong where no
     * tested ordinal moves.
     */
    RESET(R.string.tool_type_reset), TEXT(R.string.tool_type_text), CROP(R.string.tool_type_crop),
    RATIO(R.string.tool_type_ratio), BACKGROUND(R.string.tool_type_background), COLOR(R.string.tool_type_color),
    OPACITY(R.string.tool_type_opacity), FILTER(R.string.tool_type_filter), PERSPECTIVE(R.string.tool_type_perspective),
    MIRROR(R.string.tool_type_mirror), ROTATION(R.string.tool_type_rotation), PARTICLE(R.string.tool_type_particle),
    MENU(R.string.tool_type_menu), ANIM_SNOW_FAIRY(R.string.tool_type_anim_snow_fairy), ANIM_SNOW_FLUFFY(R.string.tool_type_anim_snow_real),
    ANIM_RAIN(R.string.tool_type_anim_rain), ANIM_MIST(R.string.tool_type_anim_mist), DONE(R.string.tool_type_done)
}
