/*
 * Builds the page list once from the factory's providers and serves fragments from it. Positions
 * index that filtered list, so a skipped section shifts every later page down by one.
 */
package app.stickers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.emoji.page.EmojiPageFragment
import app.stickers2.ItemFactory

/**
 * One EmojiPageFragment per catalog section of factory (sections that load no page are left out),
 * titled by the section's tab name.
 */
class StickerPagerAdapter(factory: ItemFactory, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A provider whose get() returns null is dropped, so the count and positions cover only pages
     * that loaded.
     */
    val pages: List<StickerPageData> = factory.providers.mapNotNull { it.get() }

    override fun getCount(): Int = pages.size

    /**
     * Each call creates a fresh fragment whose arguments carry the page data and its suggested
     * item width.
     */
    override fun getItem(position: Int): Fragment = EmojiPageFragment().apply {
        arguments = Bundle().apply {
            putSerializable("data", pages[position])
            putInt("item_size", pages[position].suggestedItemWidth)
        }
    }

    override fun getPageTitle(position: Int): CharSequence = pages[position].tabName
}
