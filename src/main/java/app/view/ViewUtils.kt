/*
 * Verifies a signed purchase payload against the app's RSA public key. verifyPurchaseSignature
 * returns false without trying when any input is empty, and otherwise returns the result of the
 * signature check. Every failure in decoding, key parsing or verification becomes an IOException.
 */
package app.view

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object ViewUtils {
    /** The app's Play licence key (blanked in this copy), base64 X.509. */
    private const val BASE64_PUBLIC_KEY = ""

    /** SHA1withRSA check of a Play purchase; false when the key, data or signature is missing or wrong. */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyPurchaseSignature(signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            Log.w("ViewUtils", "Purchase verification failed: missing data.")
            return false
        }
        return try {
            // The key is decoded with Base64.DEFAULT and then parsed as X.509; a malformed key
            // throws here and ends in the IOException below.
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                // toByteArray uses UTF-8, so the bytes checked are the UTF-8 encoding of
                // signedData.
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            // A signature that decodes but does not match gives false; input that cannot be
            // decoded or parsed surfaces as this exception instead.
            throw IOException("Invalid key or signature: $e")
        }
    }
}
