/*
 * Shows the getting-started screen with two exits: Continue opens AddWebsiteActivity, and Skip
 * calls finishAffinity, which closes the host activity and every activity below it in the same
 * task. The view model and repository come from BaseFragment's generic slots, and the repository
 * is built with only the API client.
 */
package app.profile.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.data.ApiClient
import app.repository.SplashRepository
import app.viewmodel.InitViewModel
import com.obvomex.web.databinding.FragmentGettingStartedBinding
import com.obvomex.web.ui.activities.AddWebsiteActivity

class GettingStartedFragment : BaseFragment<FragmentGettingStartedBinding, InitViewModel, SplashRepository>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGettingStartedBinding =
        FragmentGettingStartedBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = InitViewModel::class.java

    /**
     * The two nulls leave out the database and network manager that SplashFragment passes to the
     * same repository type.
     */
    override fun createRepository() = SplashRepository(ApiClient.getApi(), null, null)

    @SuppressLint("HardwareIds")
    override fun onResume() {
        super.onResume()
        // The Continue listener is set again on every resume. Skip is wired once in onViewCreated.
        binding.btnContinue.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    requireContext(),
                    AddWebsiteActivity::class.java
                )
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX2 = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtSkip.setOnClickListener {
            requireActivity().finishAffinity()
        }
    }
}
