/*
 * Function object that returns a fresh ValueHolder on each invoke.
 */
package app.observable

object NewInstanceFactory : () -> ValueHolder {
    override fun invoke(): ValueHolder = ValueHolder()
}
