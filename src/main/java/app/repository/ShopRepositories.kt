package app.repository

import app.base.BaseRepository
import app.data.ApiService

// Repositories of the shop screens; ViewModelFactory hands them to their view models.

class CartRepository(val api: ApiService) : BaseRepository()

class ProductDetailsRepository(val api: ApiService) : BaseRepository()

class ReviewsRepository(val api: ApiService) : BaseRepository()
