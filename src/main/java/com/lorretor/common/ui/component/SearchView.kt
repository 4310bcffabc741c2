package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorretor.common.ui.R
import androidx.core.view.ViewCompat

class SearchView : androidx.appcompat.widget.SearchView {
    /**
     * These initialisers run after the superclass constructor has inflated its layout, so the ids
     * resolve.
     */
    private val searchIcon: ImageView = findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)!!
    private val closeButton: ImageView = findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)!!
    private var queryFocusListener: OnFocusChangeListener? = null
    private var backAction: (() -> Unit)? = null
    private var searchActive = false
    private var backArrowShown = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.searchViewStyle){
        updateCloseButton(true)

        val a = context.obtainStyledAttributes(
                attrs, R.styleable.SearchView, R.attr.searchViewStyle, 0)
        val textAppearanceId = a.getResourceId(R.styleable.SearchView_searchTextAppearance, 0)
        val iconPadding = a.getDimensionPixelSize(R.styleable.SearchView_searchIconPadding, 0)
        val textPadding = a.getDimensionPixelSize(R.styleable.SearchView_searchTextPadding, 0)
        a.recycle()

        val textView: AutoCompleteTextView = findViewById<AutoCompleteTextView>(R.id.search_src_text)!!
        val frame: View = findViewById<View>(R.id.search_edit_frame)!!
        val closeButton: View = findViewById<View>(R.id.search_close_btn)!!
        val frameParams = frame.layoutParams as LinearLayout.LayoutParams
        val iconParams = searchIcon.layoutParams as LinearLayout.LayoutParams

        if (textAppearanceId != 0){
            androidx.core.widget.TextViewCompat.setTextAppearance(textView, textAppearanceId)
        }

        // When either padding is set, the default margins and text padding are cleared so that
        // only these two values space the icon, the text and the close button.
        if (iconPadding != 0 || textPadding != 0) {
            frameParams.marginStart = 0
            frameParams.marginEnd = 0
            iconParams.marginStart = 0
            iconParams.marginEnd = 0
            textView.setPadding(0, 0, 0, 0)
            iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // setPadding takes left and right, so in RTL layouts the sides are swapped. This keeps
            // iconPadding on the outer edge and textPadding next to the text.
            if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                searchIcon.setPadding(textPadding, 0, iconPadding, 0)
                closeButton.setPadding(iconPadding, 0, textPadding, 0)
            } else {
                searchIcon.setPadding(iconPadding, 0, textPadding, 0)
                closeButton.setPadding(textPadding, 0, iconPadding, 0)
            }
        }

        // Taps on the icon do something only while it shows the back arrow.
        searchIcon.setOnClickListener {
            if (backArrowShown) {
                backAction?.invoke()
            } // else do nothing (no action for the search button)
        }

        // Query focus switches the navigation icon and is then forwarded to the registered listener.
        super.setOnQueryTextFocusChangeListener { _, hasFocus ->
            searchActive = hasFocus
            updateNavigationIcon(hasFocus)
            queryFocusListener?.onFocusChange(this, hasFocus)
        }

        updateNavigationIcon(false)
    }

    /**
     * Call this to reset the search query and search state within the SearchView.
     */
    fun resetSearch() {
        clearFocus()
        // Passing false clears the text without submitting a query.
        setQuery("", false)
        updateNavigationIcon(false)
    }

    /**
     * Updates the navigation icon for this SearchView.
     *
     * @param showBackArrow - Set to true to indicate that back navigation is available,
     * otherwise set to false.
     */
    fun updateNavigationIcon(showBackArrow: Boolean) {
        backArrowShown = showBackArrow
        searchIcon.setImageResource(
                if (backArrowShown) R.drawable.ic_arrow_back else R.drawable.ic_search
        )
    }

    /**
     * Updates the close icon for this SearchView.
     *
     * @param isSearchActive Set to true to enable the close button and indicate search is active,
     * otherwise set to false.
     */
    fun updateCloseButton(isSearchActive: Boolean) {
        // A disabled close button also has no image, so it neither shows nor acts while search is
        // inactive.
        closeButton.isEnabled = isSearchActive
        if (isSearchActive) {
            closeButton.setImageResource(R.drawable.ic_search_clear)
        } else {
            closeButton.setImageDrawable(null)
        }
    }

    fun setBackAction(action: () -> Unit) {
        backAction = action
    }

    /**
     * Only stores the listener and never replaces the one installed in the constructor. That
     * listener updates the icon first and then forwards the focus change here.
     */
    override fun setOnQueryTextFocusChangeListener(listener: OnFocusChangeListener) {
        queryFocusListener = listener
    }
}
