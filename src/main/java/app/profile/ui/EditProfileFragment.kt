/*
 * Lets the user edit their first name, last name and email, and saves the changes to the server.
 * onViewCreated loads the stored profile and login data from SettingsStore, fills the edit view's
 * config from them, and observes the view model's userProfile result. When the edit view calls
 * saveProfile, the keyboard is hidden, a progress bar is shown and the fields are sent with an
 * authorization string built from loginData. On success the returned profile is stored as JSON,
 * sessionViewModel.profileUpdated is set and the fragment is removed. On a 401 failure the
 * fragment is removed and sessionExpired is set.
 */
package app.profile.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.web.R
import com.obvomex.web.databinding.FragmentEditProfileBinding
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.userProfile.ProfileData
import com.google.gson.Gson
import app.base.BaseFragment
import app.data.ApiClient
import app.data.ApiResult
import app.data.SettingsStore
import app.repository.ProfileRepository
import app.session.NavEvent
import app.viewmodel.ProfileViewModel

class EditProfileFragment : BaseFragment<FragmentEditProfileBinding, ProfileViewModel, ProfileRepository>(), EditProfileListener {

  /**
   * Assigned in onViewCreated; saveProfile reads token_type and access_token from it to build the
   * authorization value passed to the view model.
   */
  var loginData: LoginData? = null
  /**
   * Scoped to the hosting activity, so the flags set here can be observed outside this fragment.
   */
  val sessionViewModel: SessionViewModel by activityViewModels()

  companion object {
    const val DEFAULT_FLAG = 0
  }

  private fun setupViews(data: ProfileData?) {
    // Any missing user field falls back to an empty string, so the view is never given null text.
    binding.editProfileView.config = EditProfileConfig().apply {
      // The edit view calls back into saveProfile and hideKeyboard through this listener.
      listener = this@EditProfileFragment
      heading = getString(R.string.profile)
      firstNameLabel = getString(R.string.fname_name)
      firstName = data?.user?.firstName ?: ""
      firstNameError = getString(R.string.first_name_empty_error)
      lastNameLabel = getString(R.string.lname_name)
      lastName = data?.user?.lastName ?: ""
      lastNameError = getString(R.string.last_name_empty_error)
      emailLabel = getString(R.string.email)
      email = data?.user?.email_address ?: ""
      saveLabel = getString(R.string.save)
    }
  }
  override fun saveProfile(firstName: String, lastName: String, email: String) {
    view?.let { view ->
      activity?.let {
        (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
      }
    }

    binding.progressBar.visibility = View.VISIBLE

    viewModel.apply {
      // Keys are the request field names; the first and last names are trimmed, so " Ann " is sent
      // as "Ann".
      updateUserProfileData(hashMapOf<String, String>().apply {
        put("first_name", firstName.trim())
        put("last_name", lastName.trim())
        put("email_address", email)
      }, "${loginData?.token_type} ${loginData?.access_token}", NavEvent.baseUrl)
    }
  }

  override fun hideKeyboard() {
    view?.let { view ->
      activity?.let {
        (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
      }
    }
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditProfileBinding {
    return FragmentEditProfileBinding.inflate(inflater, container, false)
  }

  override fun onTitleAction(action: AMSTitleBar.LeftButton) {
    showFragmentWithTitleBar(action, this)
  }

  override fun createRepository(): ProfileRepository {
    return ProfileRepository(ApiClient.getApi())
  }

  override fun getViewModelClass(): Class<ProfileViewModel> {
    return ProfileViewModel::class.java
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val data = SettingsStore.getInstance().loadProfile(requireContext())
    loginData = SettingsStore.getInstance().loadLoginData(requireContext())
    setupViews(data)

    // Every branch hides the progress bar that saveProfile showed, including results that are
    // neither success nor failure.
    viewModel.userProfile.observe(viewLifecycleOwner) { data ->
      when (data) {
        is ApiResult.Success -> {
          binding.progressBar.visibility = View.GONE

          val profileData = data.data
          profileData?.message?.let { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
          }

          // The whole response object, message included, is serialized and saved through
          // SettingsStore before the fragment is removed.
          val userProfileJson = Gson().toJson(profileData)
          SettingsStore.getInstance().saveProfileJson(requireContext(), userProfileJson)

          sessionViewModel.profileUpdated.value = true
          removeFragment(this)
        }
        is ApiResult.Failure -> {
          binding.progressBar.visibility = View.GONE
          data.error?.message?.let { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
          }
          // Only HTTP 401 is treated as an expired session; the fragment is removed first, then
          // the activity-scoped flag is set for other observers.
          if (data.code == 401) {
            // Session expired case
            removeFragment(this)
            sessionViewModel.sessionExpired.value = true
          }
        }
        else -> {
          binding.progressBar.visibility = View.GONE
        }
      }
    }

  }
}
