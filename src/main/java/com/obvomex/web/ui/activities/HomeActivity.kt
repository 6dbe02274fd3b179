/*
 * stack mirrors, in order, the fragments added to R.id.container through addFragment, and goBack
 * and the title bar handler read it to decide what to remove. onCreate wires things up before the
 * first screen appears: first the connectivity feed, then the session observer, then MainFragment
 * on first creation. The network callback registered there stays in a field until onDestroy
 * unregisters it.
 */
package com.obvomex.web.ui.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.profile.ui.LoginFragment
import app.profile.ui.MainFragment
import app.profile.ui.ProgressFragment
import app.profile.ui.SessionViewModel
import app.utils.isOnline
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.web.R
import com.obvomex.web.base.BaseActivity
import t7.NetworkViewModel

/**
 * The signed-in app: a stack of screens in R.id.container over MainFragment. It feeds the
 * activity-scoped NetworkViewModel from ConnectivityManager and logs out on sessionExpired.
 */
class HomeActivity : BaseActivity() {

    /**
     * Index 0 is the first screen added, MainFragment on a fresh start, and goBack keeps it.
     */
    private val stack = ArrayList<Fragment>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        watchConnectivity(ViewModelProvider(this)[NetworkViewModel::class.java])
        // A true value pushes ProgressFragment on top of the stack; false or null changes nothing.
        ViewModelProvider(this)[SessionViewModel::class.java].sessionExpired.observe(this) { expired ->
            if (expired == true) addFragment(ProgressFragment())
        }
        if (savedInstanceState == null) addFragment(MainFragment())
    }

    private fun watchConnectivity(networkViewModel: NetworkViewModel) {
        // The current state is set directly on the main thread; the callbacks below arrive on
        // another thread, so they use postValue.
        networkViewModel.connectivity?.value = isOnline
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkViewModel.connectivity?.postValue(true)
            }

            override fun onLost(network: Network) {
                networkViewModel.connectivity?.postValue(false)
            }
        }
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(callback)
        // Kept so onDestroy can unregister the same callback object.
        networkCallback = callback
    }

    fun addFragment(fragment: Fragment) {
        stack.add(fragment)
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }

    fun removeFragment(fragment: Fragment) {
        stack.remove(fragment)
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /** Closes the top screen; on the root screen, closes the app. */
    fun goBack() {
        // Example: with the stack [MainFragment, A], A is removed; with [MainFragment] alone, the
        // activity finishes.
        if (stack.size > 1) removeFragment(stack.last()) else finish()
    }

    /** The title bar's left button: BACK closes that screen, MENU returns to the root screen. */
    fun showFragmentWithTitleBar(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        when (leftButton) {
            // Removes the given fragment, which need not be the top of the stack.
            AMSTitleBar.LeftButton.BACK -> removeFragment(fragment)
            // drop(1) copies all but the root, so removeFragment can shrink stack during the loop;
            // [Main, A, B] ends as [Main].
            AMSTitleBar.LeftButton.MENU -> stack.drop(1).forEach { removeFragment(it) }
        }
    }

    fun onLoginCompleted(loginFragment: LoginFragment) = removeFragment(loginFragment)

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no connectivity updates reach this activity's
        // view model afterwards.
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        super.onDestroy()
    }
}
