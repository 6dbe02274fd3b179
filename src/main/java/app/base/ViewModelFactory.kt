/*
 * Builds each view model with the single repository given at construction, choosing the
 * constructor by the requested class and casting the repository to the type that view model takes.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.AuthRepository
import app.repository.CartRepository
import app.repository.ProductDetailsRepository
import app.repository.ProfileRepository
import app.repository.ReviewsRepository
import app.repository.SplashRepository
import app.viewmodel.AuthViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.InitViewModel
import app.viewmodel.ProductDetailsViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ReviewsViewModel

/**
 * One repository serves whichever view model is requested, so it must be the matching type, for
 * example an AuthRepository for AuthViewModel. A mismatch throws ClassCastException.
 */
class ViewModelFactory(private val repository: BaseRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Branches are tried in order with isAssignableFrom, so a request matches when it names a
     * listed class or one of its supertypes; asking for ViewModel itself would pick InitViewModel.
     * An unlisted class throws IllegalArgumentException, and the final cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = (
            when {
                modelClass.isAssignableFrom(InitViewModel::class.java) -> {
                    InitViewModel(repository as SplashRepository)
                }
                modelClass.isAssignableFrom(AuthViewModel::class.java)->{
                    AuthViewModel(repository as AuthRepository)
                }
                modelClass.isAssignableFrom(ProductDetailsViewModel::class.java)->{
                    ProductDetailsViewModel(repository as ProductDetailsRepository)
                }
                modelClass.isAssignableFrom(ReviewsViewModel::class.java)->{
                    ReviewsViewModel(repository as ReviewsRepository)
                }
                modelClass.isAssignableFrom(ProfileViewModel::class.java)->{
                    ProfileViewModel(repository as ProfileRepository)
                }
                modelClass.isAssignableFrom(CartViewModel::class.java)->{
                    CartViewModel(repository as CartRepository)
                }

                else ->
                    throw IllegalArgumentException("------ViewModel Class not found!")
            }

            ) as T


 }
