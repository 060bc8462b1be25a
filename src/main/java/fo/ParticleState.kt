package fo

/** Weather particles over the camera preview, in the order the particle button cycles them. */
enum class ParticleState { None, Snow, Rain, Mist }
