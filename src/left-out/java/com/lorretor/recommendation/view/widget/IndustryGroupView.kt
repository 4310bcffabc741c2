/*
 * A tab bar on a TabLayout with one tab per Industry, plus a parallel list of ids used to find
 * tabs by id. setIndustries clears tabs and listeners and installs an IndustryTabSelectedListener,
 * which is kept in tabSelectedListener. It also adds a listener that bolds the selected tab's
 * text, then adds the tabs unselected. selectIndustry selects a tab from code while
 * tabSelectedListener is detached, so the caller's callback is not invoked for that selection.
 */
package com.lorretor.recommendation.view.widget

import androidx.core.view.children
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretor.recommendation.R
import com.lorretor.recommendation.databinding.ItemIndustryTabsBinding
import com.lorretor.recommendation.view.Industry
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import f4.b0.ViewHelpers

class IndustryGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so selectIndustry can detach and reattach it. Each setIndustries call replaces it.
     */
    var tabSelectedListener: OnTabSelectedListener? = null
    private val binding: ItemIndustryTabsBinding
    /**
     * Ids in tab order, so index i is the industry of tab i.
     */
    private var industryIds: List<String> = emptyList()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_industry_tabs, this, false)
        addView(view)
        binding = ItemIndustryTabsBinding.bind(view)
    }

    fun selectIndustry(industryId: String) {

        // indexOfFirst gives -1 for an unknown id. The next step turns that, or the index of the
        // tab already selected, into null so nothing is selected.
        var position: Int? = industryIds.indexOfFirst { it == industryId }

        // Returns if seleceted industry is already selected
        position?.let { pos ->
            position = pos.takeIf { pos != binding.industryTablayout.selectedTabPosition && pos > -1 }
        }

        position?.run {
            // Select the tab without notifying the industry listener
            with(binding.industryTablayout) {
                // Only the industry listener is removed, so the typeface listener still runs for
                // this selection.
                tabSelectedListener?.let { removeOnTabSelectedListener(it) }
                getTabAt(this@run)?.select()
                tabSelectedListener?.let { addOnTabSelectedListener(it) }
            }
        }

    }

    /**
     * [onIndustrySelectedListener] is invoked with the id of the selected industry when the user selects the industry tab.
     */
    fun setIndustries(items: List<Industry>, onIndustrySelectedListener: (String) -> Unit) {

        binding.industryTablayout.run {
            removeAllTabs()
            // Removes every listener, including any the caller added, before new ones are
            // attached.
            clearOnTabSelectedListeners()
            // A new tabSelectedListener replaces any previous one, using this call's items and callback.
            val tabListener = IndustryTabSelectedListener(
                onIndustrySelectedListener,
                items
            ).also { selectedListener ->
                addOnTabSelectedListener(selectedListener)
                tabSelectedListener = selectedListener
            }

            addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabReselected(tab: Tab) {
                }

                override fun onTabUnselected(tab: Tab) {
                    findTabTextView(this@run, tab.position)?.apply {
                        // Typeface.create with NORMAL drops the bold style set in onTabSelected.
                        typeface = Typeface.create(typeface, Typeface.NORMAL)
                    }
                }

                override fun onTabSelected(tab: Tab) {
                    findTabTextView(this@run, tab.position)?.apply {
                        setTypeface(typeface, Typeface.BOLD)
                    }
                }
            })

            // Passing false to addTab adds each tab unselected, so building the list selects no
            // tab.
            items.forEachIndexed { _, category ->
                this.addTab(
                    this.newTab().apply {
                        this.text = category.name
                    },
                    false
                )
            }

            // Collected in the same order as the tabs, so an index in industryIds matches a tab
            // position.
            val ids = mutableListOf<String>()
            items.forEach {
                ids.add(it.id)
            }
            industryIds = ids
        }
    }

    companion object {
        /**
         * Treats the TabLayout's first child as the tab strip and its children as LinearLayout
         * tabs. Returns the first TextView in the tab at position, or null if any level is
         * missing.
         */
        private fun findTabTextView(tabLayout: TabLayout, position: Int): TextView? {

            val child = when (val tabStrip = tabLayout.getChildAt(0) as? ViewGroup) {
                is ViewGroup -> tabStrip.getChildAt(position) as? LinearLayout

                else -> null

            }

            return child?.let { it.children }?.filterIsInstance<TextView>()?.firstOrNull()

        }
    }
}
