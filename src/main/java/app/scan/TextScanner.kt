/*
 * Gathers lowercased strings that describe views so they can be matched against keyword lists.
 * collectTexts walks a view tree for TextView text, and collectSiblingTexts applies it to each
 * sibling of a view. collectViewKeywords takes a view's own hint, tag, description and id name,
 * and containsAnyKeyword tests texts for keyword substrings. Each method returns null or false at
 * once while CrashTracker reports the scanner as tracked, and it reports any Throwable before
 * returning null or false.
 */
package app.scan

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.crash.CrashTracker
import com.facebook.appevents.codeless.internal.ViewHierarchy

/** Walks a view and its siblings, collecting lowercased text and resource keywords. */
object TextScanner {

    fun collectSiblingTexts(root: View): ArrayList<String>? {
        if (CrashTracker.isTracked(TextScanner::class.java)) return null
        return try {
            val out = ArrayList<String>()
            val parent = ViewHierarchy.getParentOfView(root) ?: return out
            val siblings = ViewHierarchy.getChildrenOfView(parent)
            for (child in siblings) {
                // The identity check skips the root itself. If collectTexts returns null for a
                // child, the !! throws, and the outer catch makes the whole result null.
                if (root === child) continue
                out.addAll(collectTexts(child)!!)
            }
            out
        } catch (t: Throwable) {
            CrashTracker.reportCrash(TextScanner::class.java, t)
            null
        }
    }

    fun collectViewKeywords(view: View): ArrayList<String>? {
        if (CrashTracker.isTracked(TextScanner::class.java)) return null
        return try {
            val raw = ArrayList<String>()
            raw.add(ViewHierarchy.getHintOfView(view))
            view.tag?.toString()?.let(raw::add)
            view.contentDescription?.toString()?.let(raw::add)
            try {
                if (view.id != View.NO_ID) {
                    val resourceName = view.resources.getResourceName(view.id)
                    // Resource names have the form package:type/name, so
                    // "com.example:id/login_button" splits into two parts and yields
                    // "login_button".
                    val segments = resourceName.split("/".toRegex()).toTypedArray()
                    if (segments.size == 2) raw.add(segments[1])
                }
            } catch (ignored: Resources.NotFoundException) {
            }
            val out = ArrayList<String>()
            // Keywords of 1 to 100 characters inclusive are kept, while collectTexts keeps text
            // only under 100.
            for (keyword in raw) if (keyword.isNotEmpty() && keyword.length <= 100) out.add(keyword.lowercase())
            out
        } catch (t: Throwable) {
            CrashTracker.reportCrash(TextScanner::class.java, t)
            null
        }
    }

    fun containsAnyKeyword(texts: ArrayList<String>, keywords: ArrayList<String>): Boolean {
        if (CrashTracker.isTracked(TextScanner::class.java)) return false
        return try {
            for (text in texts) {
                if (CrashTracker.isTracked(this)) continue
                try {
                    for (keyword in keywords)
                        // Matching is a case-sensitive substring search, so both lists should
                        // already be lowercased, as the collectors produce them. A failure on one
                        // text is reported, and the loop moves on to the next.
                        if (text.contains(keyword, false)) return true
                } catch (t: Throwable) {
                    CrashTracker.reportCrash(this, t)
                }
            }
            false
        } catch (t: Throwable) {
            CrashTracker.reportCrash(TextScanner::class.java, t)
            false
        }
    }

    fun collectTexts(view: View): ArrayList<String>? {
        if (CrashTracker.isTracked(this)) return null
        return try {
            val out = ArrayList<String>()
            // EditText is a TextView, so it has to be tested first, and typed input is never
            // collected.
            if (view is EditText) return out
            if (view is TextView) {
                val text = view.text.toString()
                if (text.isNotEmpty() && text.length < 100) out.add(text.lowercase())
                return out
            }
            for (child in ViewHierarchy.getChildrenOfView(view)) out.addAll(collectTexts(child)!!)
            out
        } catch (t: Throwable) {
            CrashTracker.reportCrash(this, t)
            null
        }
    }
}
