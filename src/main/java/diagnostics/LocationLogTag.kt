package diagnostics

/** Tag class for location errors sent to ErrorReporter. */
class LocationLogTag
