/*
 * Holds in-memory state for pending writes: batches by id, overlay key sets by batch id, stored
 * documents and a view of current values. Each piece changes on its own, nothing locks, and
 * unknown keys read as null rather than failing.
 */
package local

/**
 * Local cache of documents with pending writes: the queue of write batches, the overlays they
 * leave on documents and the view that merges both.
 */
class LocalCache {
    val mutationQueue = MutationQueue()
    val overlays = OverlayCache()
    val view = LocalView(DocumentStore())

    /** A batch of writes, by id, touching [keys]. */
    class MutationBatch(val batchId: Int, private val keys: Set<String>) {
        fun keys(): Set<String> = keys
    }

    class MutationQueue {
        /**
         * Ordered by first insertion; adding a batch with an existing id replaces it but keeps its
         * place.
         */
        private val batches = LinkedHashMap<Int, MutationBatch>()

        fun add(batch: MutationBatch) {
            batches[batch.batchId] = batch
        }

        fun lookupBatch(batchId: Int): MutationBatch? = batches[batchId]

        fun removeBatch(batch: MutationBatch) {
            batches.remove(batch.batchId)
        }

        /** With no batch left, nothing may stay queued. */
        fun verify() {
            // Throws IllegalStateException if any batch has no keys; an empty queue passes.
            check(batches.values.all { it.keys().isNotEmpty() }) { "Empty batch in queue" }
        }
    }

    class OverlayCache {
        private val overlays = HashMap<Int, MutableSet<String>>()

        fun removeOverlays(batchId: Int) {
            overlays.remove(batchId)
        }
    }

    class DocumentStore {
        private val documents = HashMap<String, Any?>()

        /**
         * Each requested key is in the result, mapped to null when the store lacks it.
         */
        fun read(keys: Set<String>): Map<String, Any?> = keys.associateWith { documents[it] }
    }

    class LocalView(val store: DocumentStore) {
        private val current = HashMap<String, Any?>()

        fun update(documents: Map<String, Any?>) {
            // Later values overwrite earlier ones for the same key; nothing is ever removed.
            current.putAll(documents)
        }

        fun resolve(keys: Set<String>): Map<String, Any?> = keys.associateWith { current[it] }
    }
}
