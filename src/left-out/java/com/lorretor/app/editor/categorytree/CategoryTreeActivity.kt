/*
 * Shows a category tree as a list driven by the view model's UI state stream. Each emitted state
 * sets the title, the progress and error views, an optional "see all" header and one row per child
 * category. Row taps go to viewModel.selectCategory and header taps go to searchCategory. Search
 * events from the view model are passed to the router as a home deep link that searches by
 * category. Back presses go to the view model first, and every subscription is added to the
 * inherited disposables.
 */
package com.lorretor.app.editor.categorytree

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.common.navigation.router.ActivityRouter
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import app.main.editor.ui.categorytree.CategoryTreeItem
import app.main.editor.ui.categorytree.CategoryTreeViewModel
import app.main.editor.ui.databinding.ActivityCategoryTreeBinding
import cn.canva.editor.R
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.HomeAction
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Provider

class CategoryTreeActivity : LoggedInActivity() {
    /**
     * These injected fields must be assigned before onCreateInternal runs, because reading binding
     * or viewModel there would otherwise throw UninitializedPropertyAccessException.
     */
    lateinit var activityInflater: ActivityInflater
    lateinit var activityRouter: ActivityRouter
    lateinit var viewModelFactory: Provider<ViewModelFactory<CategoryTreeViewModel>>

    /**
     * The view model is scoped to this activity's ViewModelStore, and the factory provider is only
     * queried when no instance exists in that store yet.
     */
    private val viewModel: CategoryTreeViewModel by ViewModelLazy(
        CategoryTreeViewModel::class,
        ViewModelStoreProvider(this),
        { viewModelFactory.get() }
    )

    /**
     * The layout is inflated through activityInflater on first access, which is the
     * setSupportActionBar call in onCreateInternal.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val rootView = activityInflater.inflate(this, R.layout.activity_category_tree)
        ActivityCategoryTreeBinding.bind(rootView)
    }

    // Only set when both extras are present and not blank.
    private val initialCategory by lazy(LazyThreadSafetyMode.NONE) {
        val categoryId = intent.getStringExtra("initial_category_key")
        val displayName = intent.getStringExtra("initial_display_name_key")
        if (!categoryId.isNullOrBlank() && !displayName.isNullOrBlank()) {
            InitialCategory(categoryId, displayName)
        } else {
            null
        }
    }

    private val section = Section()
    /**
     * The single section is added to the adapter once, and later header and update calls change
     * that section so the adapter reflects them.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply { add(section) }

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreateInternal(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
        }
        with(binding.recycler) {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.reloadButton.setOnClickListener { viewModel.reload() }

        // Each state fully redraws the screen: visibility flags, header and the child rows all
        // come from that one emission.
        disposables += viewModel.uiState().subscribe { state ->
            if (!state.isLoading) {
                binding.title.text = state.category.displayName
            }
            ViewHelpers.L3(binding.progress, state.isLoading)
            ViewHelpers.L3(binding.errorOverlay, state.isError)
            // When showSeeAll is true, the header is a row labelled with the "see all" string and
            // uses the current category's image. Tapping it searches the current category, not a
            // child.
            if (!state.showSeeAll) {
                section.removeHeader()
            } else {
                section.setHeader(
                    CategoryTreeItem(
                        getString(R.string.categorycard_see_all_btn),
                        state.category.imageUrl
                    ) { viewModel.searchCategory(state.category) }
                )
            }
            // Section.update compares the new rows with the current ones and changes only what
            // differs.
            section.update(state.children.map { category ->
                CategoryTreeItem(category.displayName, category.imageUrl) {
                    viewModel.selectCategory(category)
                }
            })
        }

        // Each emitted categoryId opens the home screen with a category search.
        disposables += viewModel.launchSearchEvents().subscribe { categoryId ->
            ViewHelpers.C2(
                activityRouter,
                this,
                null,
                null,
                DeepLinkEvent.Home(HomeAction.SearchWithCategory(categoryId)),
                6,
                null
            )
        }

        // Shows the app bar shadow depending on the list's scroll position.
        disposables += ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recycler), binding.appbarShadow)
    }

    override fun onBackPressed() {
        // A true result means the view model handled the back press, so the activity stays open.
        // False falls through to the default behaviour.
        if (viewModel.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is handled here, and every other item goes to the
        // superclass.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        // This navigates to the parent activity declared for this activity in the manifest.
        androidx.core.app.NavUtils.navigateUpFromSameTask(this)
        return true
    }

    data class InitialCategory(val categoryId: String, val displayName: String)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are added, so initialCategory resolves to null.
            context.startActivity(Intent(context, CategoryTreeActivity::class.java))
        }

        @JvmStatic
        fun startWithCategory(context: Context, initialCategoryId: String, initialDisplayName: String) {
            val intent = Intent(context, CategoryTreeActivity::class.java)
            intent.putExtra("initial_category_key", initialCategoryId)
            intent.putExtra("initial_display_name_key", initialDisplayName)
            context.startActivity(intent)
        }
    }
}
