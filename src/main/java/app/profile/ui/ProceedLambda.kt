/*
 * Continues the splash flow through checkUpdateThenShowAds whatever the applied flag is.
 */
package app.profile.ui

class ProceedLambda(private val initFragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(applied: Boolean) {
        initFragment.checkUpdateThenShowAds()
    }
}
