/*
 * Wraps a fetched product details list with hand-written value semantics. Equality and hash follow
 * the list, so two events match only when they hold equal elements in the same order.
 */
package app.model2

class ProductDetailsFetchedEvent(val productDetailsList: List<Any?>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsFetchedEvent) return false

        if (productDetailsList != other.productDetailsList) return false

        return true
    }

    override fun hashCode(): Int {
        return productDetailsList.hashCode()
    }

    override fun toString(): String {
        return "ProductDetailsFetchedEvent(productDetailsList=$productDetailsList)"
    }

}
