/*
 * Shows a terms-and-conditions screen once the user is logged in. It inflates its layout through
 * activityInflater, binds it, and then mirrors each uiState emission from the view model into the
 * toolbar title and the content text. The toolbar's navigation button finishes the activity.
 */
package com.lorretor.c4w

import android.os.Bundle
import com.lorretor.c4w.databinding.CanvaProTermsAndConditionsActivityBinding
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.app.editor.ActivityInflater
import io.reactivex.rxkotlin.plusAssign

class CanvaProTermsActivity : LoggedInActivity() {
  /**
   * All three lateinit fields must be set before onCreateLoggedIn reads them. Otherwise an
   * UninitializedPropertyAccessException is thrown.
   */
  lateinit var activityInflater: ActivityInflater
  lateinit var viewModel: CanvaProTermsViewModel
  lateinit var binding: CanvaProTermsAndConditionsActivityBinding
  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)
    val binding =
      activityInflater.inflate(this, R.layout.canva_pro_terms_and_conditions_activity).let { root ->
        CanvaProTermsAndConditionsActivityBinding.bind(root)
      }
    this.binding = binding
    binding.toolbar.setNavigationOnClickListener { finish() }
    // The local binding shadows the field, so this.binding is used inside the subscriber. Each
    // emission overwrites both the title and the content.
    disposables += viewModel.uiState().subscribe { state ->
      this.binding.toolbar.title = state.title
      this.binding.content.text = state.content
    }
  }
}
