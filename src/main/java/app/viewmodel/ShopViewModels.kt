package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.CartRepository
import app.repository.ProductDetailsRepository
import app.repository.ReviewsRepository

// View models of the shop screens, built by ViewModelFactory.

class CartViewModel(val cartRepository: CartRepository) : ViewModel()

class ProductDetailsViewModel(val productDetailsRepository: ProductDetailsRepository) : ViewModel()

class ReviewsViewModel(val reviewsRepository: ReviewsRepository) : ViewModel()
