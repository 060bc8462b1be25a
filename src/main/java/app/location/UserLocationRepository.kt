package app.location

import persistence.UserLocationDao

/** The saved places of the user (table user_location), read and written through [dao]. */
class UserLocationRepository(val dao: UserLocationDao)
