package credentials

/** A sign-in credential of one provider. */
abstract class Credential(@JvmField val provider: String)
