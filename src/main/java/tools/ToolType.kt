package tools

/**
 * Editor tool cells and the particle effects of the particle list (job 8, job 9). The editor opens
 * the particle editor for ordinals 13 to 16 (the ANIM_ constants); the tool grid tints ordinal 0
 * (RESET) red and ordinal 17 (DONE) green.
 */
enum class ToolType {
    RESET, TEXT, CROP, RATIO, BACKGROUND, COLOR, OPACITY, FILTER, PERSPECTIVE, MIRROR, ROTATION, PARTICLE,
    MENU, ANIM_SNOW_FAIRY, ANIM_SNOW_FLUFFY, ANIM_RAIN, ANIM_MIST, DONE
}
