package tools

/** Editor tool cells and the particle effects of the particle list (job 8, job 9). */
enum class ToolType {
    RESET, TEXT, CROP, RATIO, BACKGROUND, COLOR, OPACITY, FILTER, PERSPECTIVE, MIRROR, ROTATION, PARTICLE,
    ANIM_SNOW_FAIRY, ANIM_SNOW_FLUFFY, ANIM_RAIN, ANIM_MIST, DONE
}
