/*
 * Team management screen: it lists team members, reflects a view model's observable streams into
 * the views, and sends user actions back to the view model. onCreateLoggedIn subscribes to each
 * stream and adds every subscription to disposables. The stream handlers fill three Groupie
 * sections that one GroupAdapter shows in order: members, a loading placeholder and a retry
 * placeholder. The sections and the adapter are built when the activity is constructed, so they
 * exist before any subscription fires.
 */
package com.lorretor.team.feature.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import shared.core.common.navigation.router.ActivityRouter
import app.core.common.ui.list.items.LoadingItem
import app.core.common.ui.list.items.RetryItem
import app.core.common.ui.scroll.ItemVisibilityListener
import app.core.common.util.ShareUtil
import app.viewmodel.ViewModelFactory
import app.core.team.feature.databinding.ActivityTeamManagementBinding
import app.core.team.feature.management.MemberItem
import app.core.team.feature.management.TeamManagementViewModel
import app.core.team.feature.management.TeamManagementViewModel.MembersState
import app.core.team.feature.management.TeamManagementViewModel.RetryState
import app.core.team.feature.share.BrandShareUtil
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.team.feature.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider
import shared.views.bindShadowVisibility
import shared.views.scrollEvents

class TeamManagementActivity : LoggedInActivity() {

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, TeamManagementActivity::class.java))
    }
  }

  @Inject
  lateinit var activityRouter: ActivityRouter

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<TeamManagementViewModel>>

  /**
   * The Provider is only queried when viewModels first needs a factory, so injection must finish
   * before viewModel is read.
   */
  private val viewModel: TeamManagementViewModel by viewModels { viewModelFactory.get() }

  // Inflated on first access, which also makes it the content view.
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    val binding = ActivityTeamManagementBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding
  }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    // Reading binding here forces the lazy inflation, which sets the content view before the
    // toolbar and action bar are configured.
    val binding = binding
    setupToolbar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
    }

    binding.recycler.apply {
      // The qualified this is needed because, inside apply, a bare adapter would refer to the
      // RecyclerView's own property.
      adapter = this@TeamManagementActivity.adapter
      setHasFixedSize(true)
      val layoutManager = LinearLayoutManager(context)
      // The same LinearLayoutManager instance is given to the listener and then set on the
      // recycler. The listener's callback calls next() on the members continuation.
      addOnScrollListener(
        ItemVisibilityListener(
          layoutManager
        ) { viewModel.membersContinuation.next() }
      )
      this.layoutManager = layoutManager
    }

    val vm = viewModel
    disposables += vm.title
      .subscribe { binding.title.text = it }

    disposables += vm.isRefreshing
      .subscribe(binding.swipeRefresh::setRefreshing)

    // Empty and Loaded toggle the empty view and the list in opposite directions. Loaded rebuilds
    // the member section from scratch, and each MemberItem's callbacks capture their own member.
    disposables += vm.contentState
      .subscribe {
        when (it) {
          is MembersState.Empty -> {
            binding.emptyViewContainer.isVisible = true
            binding.recycler.isVisible = false
          }
          is MembersState.Loaded -> {
            binding.emptyViewContainer.isVisible = false
            binding.recycler.isVisible = true
            memberAdapter.update(
              it.members.map { member ->
                MemberItem(
                  member,
                  { vm.removeMember(member) },
                  { vm.changeMemberRole(member) }
                )
              }
            )
          }
        }
      }

    // These sections hold no items, so a placeholder set on one becomes its only visible row.
    disposables += vm.retryState
      .subscribe {
        when (it) {
          is RetryState.Hidden -> confirmationSheet.removePlaceholder()
          is RetryState.Show -> confirmationSheet.setPlaceholder(RetryItem(true, it.message, { vm.retry() }))
        }
      }

    disposables += vm.isLoading
      .subscribe {
        if (it) loadingAdapter.setPlaceholder(loadingItem) else loadingAdapter.removePlaceholder()
      }

    disposables += vm.dialog
      .subscribe {
        // A null value shows nothing.
        it.value?.show(this)
      }

    disposables += vm.relaunch
      .subscribe {
        // The router's target is started with clearTop.
        activityRouter.start(activity = this, clearTop = true)
      }

    disposables += vm.isBrandLoading
      .subscribe(binding.inviteMembersButton::setLoading)

    disposables += vm.shareUrls()
      .subscribe {
        ShareUtil.share(
          this,
          getString(R.string.team_long_invitation_subject),
          getString(R.string.team_short_invitation, it),
          0,
          Intent("com.lorretor.editor.BRAND_URL_SHARED")
        )
      }

    // The receiver's componentSharedWith result is passed back to the view model.
    disposables += BrandShareUtil.createReceiver(this)
      .subscribe { vm.onBuildBrandUrlResult(it.componentSharedWith) }

    disposables += vm.inviteMembersButtonTitle.subscribe {
      binding.inviteMembersButton.setText(it)
    }

    binding.inviteMembersButton.setOnClickListener {
      vm.onInviteMembersClicked()
    }

    binding.swipeRefresh.setOnRefreshListener {
      vm.onRefresh()
    }

    disposables += binding.recycler.scrollEvents().bindShadowVisibility(binding.appbarShadow)
  }

  /**
   * The home button, shown as the up arrow, simply finishes this activity.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  private val loadingItem = LoadingItem()
  private val memberAdapter = Section()
  private val confirmationSheet = Section()
  private val loadingAdapter = Section()

  /**
   * The sections must be declared above this property, because initializers run in declaration
   * order. Adding them here fixes the row order: members, then loading, then retry.
   */
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    add(memberAdapter)
    add(loadingAdapter)
    add(confirmationSheet)
  }
}
