package app.binding

/**
 * A function object that surrounds the input value by parenthesis.
 */
object ParenthesizeFunction : (String) -> String {
  override fun invoke(string: String): String {
    // An empty input gives "()".
    return "($string)"
  }
}
