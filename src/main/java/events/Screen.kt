package events

/** The pages of MainFragment, in page order: camera 0, editor 1, gallery 2. */
enum class Screen { CAMERA, EDITOR, SOCIAL }
