/*
 * Builds the designs tab page: once injection has run in onAttach, onCreateView inflates and binds
 * the layout. It then builds a ChinaYourDesignView from the view model's designsViewModel and
 * activityRouter and adds that view to the root. Opening a design is handed back to
 * designsViewModel.
 */
package com.lorretor.app.editor.me

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cn.canva.editor.R
import dagger.android.support.AndroidSupportInjection
import g.a.c.a.k0.FragmentMeTabDesignsBinding
import g.a.c.a.t0.MeTabDesignsViewModel
import g.a.k.c1.NavigationSource
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import javax.inject.Provider

class MeTabDesignsFragment : Fragment() {
  /**
   * Filled by injection in onAttach; viewModel's factory lambda reads it, so injection must happen
   * first.
   */
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<MeTabDesignsViewModel>>

  val viewModel: MeTabDesignsViewModel by viewModels { viewModelFactory.get() }

  lateinit var binding: FragmentMeTabDesignsBinding
  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(R.layout.fragment_me_tab_designs, container, false)
    binding = FragmentMeTabDesignsBinding.bind(view)

    val yourDesignView = ChinaYourDesignView(
      binding.root,
      viewModel.designsViewModel.yourDesignViewModel,
      viewModel.activityRouter,
      { viewDesign ->
        viewModel.designsViewModel.openDesign(viewDesign, null, NavigationSource.YOUR_DESIGNS)
      }
    )
    // addView appends, so this view comes after any children the inflated layout already has.
    binding.root.addView(yourDesignView)
    return binding.root
  }
}
