package functions

/** Runs a local-store step and returns its result. */
interface ResultSupplier {
    fun rejectBatch(): Any?
}
