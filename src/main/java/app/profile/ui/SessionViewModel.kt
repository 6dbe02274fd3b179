package app.profile.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped session signals shared by the signed-in screens. */
class SessionViewModel : ViewModel() {
    val profileUpdated = MutableLiveData<Boolean>()
    val sessionExpired = MutableLiveData<Boolean>()
    val loginCompleted = MutableLiveData<Boolean>()
}
