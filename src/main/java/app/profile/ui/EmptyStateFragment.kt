/*
 * Shows a timeout image under a title bar, and pressing back finishes the whole activity instead
 * of popping the fragment. In onViewCreated the image and background follow the dark theme. When
 * the device is offline, the light logo is set afterwards, so it overrides the dark one. When the
 * arguments contain "fromSplash", the bottom navigation and title are hidden and tapping the image
 * runs the BACK title action; otherwise the title bar shows a menu button and sends its events
 * here. Most listener callbacks do nothing.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.toArgb
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.web.MainActivity
import com.obvomex.web.databinding.FragmentEmptyBinding
import app.base.BaseFragment
import app.data.ApiClient
import app.repository.SplashRepository
import app.utils.isOnline
import app.viewmodel.InitViewModel
import config.AppSettings
import config.Config

class EmptyStateFragment : BaseFragment<FragmentEmptyBinding, InitViewModel, SplashRepository>(),
  EmptyStateListener {

  companion object {
    const val DEFAULT_TAG = 0
  }

  override fun onTitleBarEvent(event: AMSTitleBar.RightButton) = when(event) {
    else -> {}
  }

  override fun onPageEvent() {}

  override fun onTitleAction(action: AMSTitleBar.LeftButton) {
    showFragmentWithTitleBar(action, this@EmptyStateFragment)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEmptyBinding {
    return FragmentEmptyBinding.inflate(inflater, container, false)
  }

  override fun createRepository(): SplashRepository {
    // Built with ApiClient's API; both remaining arguments are null.
    return SplashRepository(ApiClient.getApi(), null, null)
  }

  override fun onTextEntered(textValue: String) {}

  override fun getViewModelClass(): Class<InitViewModel> {
    return InitViewModel::class.java
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered with this fragment as lifecycle owner, so it intercepts back only while the
    // fragment is at least started.
    activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        try {
          requireActivity().finish()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val data = arguments

    if (Config.theme == AppSettings.Theme.DARK) {
      binding.imgTimeout.setImageResource(ThemeResources.darkLogo())
      binding.container.setBackgroundColor(ThemeResources.backgroundColor().toArgb())
    }

    if (!requireContext().isOnline) {
      binding.imgTimeout.setImageResource(ThemeResources.lightLogo())
    }

    // Only the presence of the key is checked; its value is ignored.
    if (data != null && data.containsKey("fromSplash")) {
      (activity as MainActivity).getBottomNavigation().visibility = View.GONE
      binding.titleBarNointernet.setTitleVisibility(View.GONE)
      binding.imgTimeout.setOnClickListener {
        showFragmentWithTitleBar(AMSTitleBar.LeftButton.BACK, this@EmptyStateFragment)
      }
    } else {
      binding.titleBarNointernet.setLeftButton(AMSTitleBar.LeftButton.MENU)
      binding.titleBarNointernet.setTitleBarListener(this)
    }

  }

  override fun onTitleClicked() {}

}
