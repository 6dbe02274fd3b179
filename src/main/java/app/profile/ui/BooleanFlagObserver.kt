/*
 * Listens for a nullable Boolean tied to a LoginFragment; null and false are ignored.
 */
package app.profile.ui

import androidx.lifecycle.Observer

class BooleanFlagObserver(private val loginFragment: LoginFragment) : Observer<Boolean?> {
    override fun onChanged(bool: Boolean?) {
        if (bool == true) loginFragment.javaClass
    }
}
