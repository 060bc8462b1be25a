package parsing

/** Response parser picked by kind; GeoapifyClient keeps kind 6 while it reads the Geoapify JSON itself. */
class ResponseParser(val kind: Int)
