package app.core.team.feature.management

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.ViewModel
import app.core.common.ui.dialog.DialogConfig
import app.core.team.feature.management.BrandMembersApi.Member
import app.core.team.feature.management.BrandMembersApi.Role
import app.preferences.UserContextManager
import com.lorretor.team.feature.R
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The team management screen's state: the members of the signed-in user's team (brand), read page by page from
 * [api], with removing a member, changing a member's role and sharing the team's join link. No file holds it: written
 * from `TeamManagementActivity`, with only the members it calls.
 */
class TeamManagementViewModel(
  private val api: BrandMembersApi,
  private val userContextManager: UserContextManager,
  private val siteOrigin: String,
  private val resources: Resources,
  private val mainThread: Scheduler = AndroidSchedulers.mainThread(),
) : ViewModel() {

  sealed class MembersState {
    object Empty : MembersState()
    data class Loaded(val members: List<Member>) : MembersState()
  }

  sealed class RetryState {
    object Hidden : RetryState()
    data class Show(val message: String) : RetryState()
  }

  /** The dialog to show; none: [value] is null. */
  data class Dialog(val value: DialogConfig?)

  /** Asks for the page after the last one loaded, once that one came in and none is loading. */
  inner class MembersContinuation {
    fun next() {
      val continuation = nextPage ?: return
      if (pageLoad?.isDisposed == false || retryState.value is RetryState.Show) return
      loadPage(continuation, refreshing = false)
    }
  }

  val title: Observable<String> = Observable.just(resources.getString(R.string.team_management_title))
  val inviteMembersButtonTitle: Observable<String> = Observable.just(resources.getString(R.string.team_invite_members))

  val isRefreshing = BehaviorSubject.createDefault(false)
  val isLoading = BehaviorSubject.createDefault(false)
  val isBrandLoading = BehaviorSubject.createDefault(false)
  val contentState = BehaviorSubject.create<MembersState>()
  val retryState = BehaviorSubject.createDefault<RetryState>(RetryState.Hidden)
  val dialog = PublishSubject.create<Dialog>()
  /** The user left the team: the app starts again in the brand they act in now. */
  val relaunch = PublishSubject.create<Unit>()
  private val brandUrls = PublishSubject.create<String>()

  val membersContinuation = MembersContinuation()

  private val members = mutableListOf<Member>()
  private var nextPage: String? = null
  /** The continuation of the page that failed to load (null: the first page). */
  private var failedPage: String? = null
  private var pageLoad: Disposable? = null
  private val disposables = CompositeDisposable()

  private val brandId: String get() = userContextManager.getUserContext()!!.brand

  init {
    loadPage(null, refreshing = false)
  }

  fun shareUrls(): Observable<String> = brandUrls

  fun onRefresh() = loadPage(null, refreshing = true)

  fun retry() = loadPage(failedPage, refreshing = false)

  private fun loadPage(continuation: String?, refreshing: Boolean) {
    pageLoad?.dispose()
    retryState.onNext(RetryState.Hidden)
    (if (refreshing) isRefreshing else isLoading).onNext(true)
    pageLoad = api.getMembers(brandId, continuation)
      .subscribeOn(Schedulers.io())
      .observeOn(mainThread)
      .doFinally {
        isLoading.onNext(false)
        isRefreshing.onNext(false)
      }
      .subscribe({ page ->
        if (continuation == null) members.clear()
        members += page.members
        nextPage = page.continuation
        contentState.onNext(if (members.isEmpty()) MembersState.Empty else MembersState.Loaded(members.toList()))
      }, { error ->
        failedPage = continuation
        retryState.onNext(RetryState.Show(resources.getString(R.string.team_members_load_error)))
        Log.w(TAG, "members of the team not loaded", error)
      })
      .also { disposables += it }
  }

  /** Asks to confirm, then removes [member] from the team; removing oneself leaves the team. */
  fun removeMember(member: Member) {
    dialog.onNext(Dialog(DialogConfig(resources.getString(R.string.team_remove_member_message, member.email),
      resources.getString(R.string.team_remove_member), {
        disposables += api.removeMember(brandId, member.user)
          .subscribeOn(Schedulers.io())
          .observeOn(mainThread)
          .subscribe({
            if (member.user == userContextManager.getUserContext()?.id) relaunch.onNext(Unit) else onRefresh()
          }, ::showError)
      })))
  }

  /** Makes [member] an admin, or an admin a member again. */
  fun changeMemberRole(member: Member) {
    val role = if (member.role == Role.ADMIN) Role.MEMBER else Role.ADMIN
    disposables += api.updateMember(brandId, member.user, BrandMembersApi.UpdateMemberRequest(role))
      .subscribeOn(Schedulers.io())
      .observeOn(mainThread)
      .subscribe(::onRefresh, ::showError)
  }

  /** Makes the team's join link, which the screen shares. */
  fun onInviteMembersClicked() {
    isBrandLoading.onNext(true)
    disposables += api.createInvitationToken(brandId)
      .subscribeOn(Schedulers.io())
      .observeOn(mainThread)
      .doFinally { isBrandLoading.onNext(false) }
      .subscribe({ brandUrls.onNext("$siteOrigin/brand/join?token=${it.token}") }, ::showError)
  }

  /** The app that the join link was shared with (null: unknown). */
  fun onBuildBrandUrlResult(componentSharedWith: String?) {
    Log.i(TAG, "team link shared with $componentSharedWith")
  }

  private fun showError(error: Throwable) {
    Log.w(TAG, "team change failed", error)
    dialog.onNext(Dialog(DialogConfig(resources.getString(R.string.team_change_error), resources.getString(android.R.string.ok))))
  }

  override fun onCleared() = disposables.clear()

  private companion object {
    const val TAG = "TeamManagement"
  }
}
