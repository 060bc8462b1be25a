/*
 * Routes clicks from several dialogs to their owners' actions, choosing the action by b and
 * casting the owner c and the extra argument d to the types that action expects.
 */
package com.batch.android.c0

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.binding.GalleryBinding
import editor.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.editor2.ClearCacheJob
import app.editor2.SocialFragment
import sticker.StickerViewAdapter as StickerController
import sticker.StickerOverlay

// The value of b selects which dialog this listener serves; c is that dialog's owner and d its extra argument.
class j_2(@JvmField val b: Int, @JvmField val c: Any, @JvmField val d: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (b) {
            0 -> a_2.f0(c as a_2, d as com.batch.android.e0.b_2, dialog, which)
            1 -> {
                val socialFragment = c as SocialFragment
                val binding = d as GalleryBinding
                // The cache clear runs on the IO dispatcher within the fragment's lifecycle scope,
                // so it is cancelled if that lifecycle is destroyed first.
                socialFragment.lifecycleScope.launch(Dispatchers.IO) { ClearCacheJob(socialFragment, binding).run() }
            }
            2 -> {
                val mainFragment = c as MainFragment
                val context = d as Context?
                val url = if (which == 1) "http://company.example/priv/priv.html" else "http://company.example/priv/terms.html"
                mainFragment.openUrl(context!!, url)
            }
            3 -> {
                val controller = c as StickerController
                val view = d as View
                (controller.callback as StickerOverlay).removeView(view)
            }
            else -> {
                val controller = c as StickerController
                val view = d as View
                (controller.callback as StickerOverlay).removeView(view)
            }
        }
    }
}
