/*
 * Renders one brand member as a Groupie row. The adapter inflates getLayout, wraps the view with
 * initializeViewBinding and fills it in bind, while isSameAs and hasSameContentAs drive list
 * diffing.
 */
package app.core.team.feature.management

import android.view.View
import app.core.team.feature.databinding.ItemTeamMemberBinding
import app.core.team.feature.management.BrandMembersApi.Member
import app.core.team.feature.management.BrandMembersApi.Role
import com.lorretor.team.feature.R
import com.xwray.groupie.viewbinding.BindableItem

/** One team member's row: email and role, with buttons that change the role ([onChangeRole]) and remove the member ([onRemove]). */
class MemberItem(
  private val member: Member,
  private val onRemove: () -> Unit,
  private val onChangeRole: () -> Unit,
) : BindableItem<ItemTeamMemberBinding>() {

  override fun getLayout(): Int = R.layout.item_team_member

  override fun initializeViewBinding(view: View): ItemTeamMemberBinding = ItemTeamMemberBinding.bind(view)

  override fun bind(viewBinding: ItemTeamMemberBinding, position: Int) {
    viewBinding.email.text = member.email
    val admin = member.role == Role.ADMIN
    viewBinding.role.setText(if (admin) R.string.team_role_admin else R.string.team_role_member)
    // The button names the opposite role, so an admin row offers make member.
    viewBinding.changeRole.setText(if (admin) R.string.team_make_member else R.string.team_make_admin)
    // Listeners are replaced on each bind, so a recycled view calls this item's callbacks.
    viewBinding.changeRole.setOnClickListener { onChangeRole() }
    viewBinding.remove.setOnClickListener { onRemove() }
  }

  /**
   * Identity is the user id alone, so a member whose role changed keeps the same row.
   * hasSameContentAs, which compares the whole data class, then marks that row as changed.
   */
  override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean = other is MemberItem && other.member.user == member.user

  override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean = other is MemberItem && other.member == member
}
