/*
 * Starts a ProgressTask as soon as its view exists. The lambda given to the task removes this
 * fragment and adds a LoginFragment, using BaseFragment's helpers. TaskListener is the start and
 * cancel contract that such a task offers to a screen.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.data.ApiClient
import app.repository.ProfileRepository
import app.viewmodel.ProfileViewModel
import com.obvomex.web.databinding.FragmentProgressBinding

/** Logs the user out while showing progress, then shows the login. */
class ProgressFragment : BaseFragment<FragmentProgressBinding, ProfileViewModel, ProfileRepository>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProgressBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun createRepository() = ProfileRepository(ApiClient.getApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProgressTask(this) {
            // This fragment is removed before the login is added, so the login replaces the
            // progress screen instead of stacking on it.
            removeFragment(this)
            addFragment(LoginFragment())
        }.startSync()
    }
}

/** A task a screen starts and may cancel. */
interface TaskListener {
    fun startSync()
    fun onCancel()
}
