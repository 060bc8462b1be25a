/*
 * Declares a class that nothing outside it can instantiate, because its constructor is private.
 */
package kotlin

import core.FontCallback

class StandardKt private constructor() : FontCallback()
