/*
 * Reads a binary rule file into named float tensors and renames the keys through
 * KeyAliasMap.aliases. It wraps the result in a KeyAliasMap, then starts one fetch per
 * DescriptorResult with a RuleTask that carries those rules. A parse failure, a null alias or a
 * caught crash skips every fetch, so either all slaves get the rules or none do. When CrashTracker
 * reports a class as tracked, the step tied to that class is skipped.
 */
package rules.binary

import app.crash.CrashTracker
import callback.RuleCallback
import consumer.ListConsumer
import fetch.FileFetcher
import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject
import rules.RuleSource
import tasks.RuleTask

/**
 * Binary rule file format:
 *
 * [4 bytes LE] int32 JSON metadata length
 * [N bytes]    JSON string: { "keyName": [dim0, dim1, ...], ... }
 * [rest]       Raw float32 data (LE), one tensor per key in sorted key order
 */
class RuleFileLoader(private val slaves: List<DescriptorResult>) : RuleSource, RuleCallback {

    override fun loadRules(file: File) {
        // Ordinary exceptions such as bad JSON or I/O errors give null without reporting. Only
        // non-Exception throwables reach CrashTracker.
        val tensors = if (!CrashTracker.isTracked(RuleKey::class.java)) {
            try {
                parseBinaryRule(file)
            } catch (e: Exception) {
                null
            } catch (t: Throwable) {
                CrashTracker.reportCrash(RuleKey::class.java, t)
                null
            }
        } else null

        val mapped = if (tensors != null) {
            val obfuscated = HashMap<String, TensorData>()
            val map = if (!CrashTracker.isTracked(KeyAliasMap::class.java)) {
                try { KeyAliasMap.aliases } catch (t: Throwable) { CrashTracker.reportCrash(KeyAliasMap::class.java, t); null }
            } else null
            var valid = true
            for ((norm, data) in tensors) {
                // Keys present in the alias map are renamed, and others keep their name. A key
                // aliased to null, or a missing map, abandons the whole set.
                val key = if (map == null) null else if (map.containsKey(norm)) map[norm] else norm
                if (key == null) {
                    valid = false
                    break
                }
                // Two keys with the same alias overwrite each other, and the later one in
                // iteration order wins.
                obfuscated[key] = data
            }
            if (valid) obfuscated else null
        } else null

        val rules = if (mapped != null) {
            try { KeyAliasMap(mapped) } catch (e: Exception) { null }
        } else null

        if (rules != null) for (slave in slaves) {
            // For example, name "cam" and id 7 give the fetch key "cam_7_rule".
            val key = "${slave.name}_${slave.id}_rule"
            val callback = RuleTask(5, slave, rules)
            FileFetcher.fetch(slave.location, key, callback)
        }
    }

    /**
     * Hands the slave list to the request; any request that is not a ListConsumer throws
     * ClassCastException.
     */
    override fun invoke(request: Any) { (request as ListConsumer).accept(slaves) }

    companion object {
        /**
         * Returns null for a file that is too short, a header length out of range, a negative
         * dimension or data shorter than the declared shapes. Malformed JSON throws instead.
         */
        private fun parseBinaryRule(file: File): HashMap<String, TensorData>? {
            val stream = file.inputStream()
            // The buffer is sized from available(), and all bounds checks below compare against
            // that count.
            val available = stream.available()

            val input = DataInputStream(stream)
            val raw = ByteArray(available)
            input.readFully(raw)
            input.close()

            if (available < 4) return null

            val header = ByteBuffer.wrap(raw, 0, 4).apply { order(ByteOrder.LITTLE_ENDIAN) }
            val metaLen = header.getInt()
            // For example, a 100-byte file with metaLen 60 starts its data at offset 64. A metaLen
            // of 97 would exceed the 96 bytes after the header and is rejected.
            if (metaLen < 0 || metaLen > available - 4) return null
            val dataStart = 4 + metaLen

            if (available < dataStart) return null

            val json = String(raw, 4, metaLen, Charsets.UTF_8)
            val meta = JSONObject(json)

            val names = meta.names()
            val count = names.length()
            val keys = arrayOfNulls<String>(count)
            for (i in 0 until count) keys[i] = names.getString(i)
            // The float data is laid out in sorted key order, so tensors are read one after
            // another in that same order.
            if (count > 1) Arrays.sort(keys, null)

            val result = HashMap<String, TensorData>()
            var offset = dataStart

            for (key in keys) {
                if (key == null) continue
                val dimsArr = meta.getJSONArray(key)
                val dimCount = dimsArr.length()
                val shape = IntArray(dimCount)
                // numel is a Long checked after every dimension, so oversized shapes fail before
                // the Int conversion. A zero dimension gives an empty tensor that uses no bytes.
                var numel = 1L
                for (i in 0 until dimCount) {
                    shape[i] = dimsArr.getInt(i)
                    if (shape[i] < 0) return null
                    numel *= shape[i]
                    // A truncated data section invalidates the whole file
                    if (numel * 4 > (available - offset).toLong()) return null
                }

                // For example, shape [2,3] gives numel 6 and 24 bytes, so offset then moves 24
                // bytes to the next key's data.
                val byteLen = (numel * 4).toInt()
                // A truncated data section invalidates the whole file
                if (offset + byteLen > available) return null

                val buf = ByteBuffer.wrap(raw, offset, byteLen).apply { order(ByteOrder.LITTLE_ENDIAN) }
                val data = TensorData(shape)
                // Copies numel little-endian floats into data.values, starting at index 0.
                buf.asFloatBuffer().get(data.values, 0, numel.toInt())
                result[key] = data
                offset += byteLen
            }

            // Bytes after the last tensor are ignored.
            return result
        }
    }
}
