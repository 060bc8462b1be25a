package g

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Activity-result contract. Kind 3 (the one callers use) lets another app pick an item of the given
 * MediaStore collection (ACTION_PICK) and gives back its uri, or null when nothing was picked.
 */
class b_2(private val kind: Int) : ActivityResultContract<Uri, Uri?>() {
    override fun createIntent(context: Context, input: Uri): Intent = Intent(Intent.ACTION_PICK, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
