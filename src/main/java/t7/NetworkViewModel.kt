package t7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped connectivity: HomeActivity feeds it, fragments observe it. */
class NetworkViewModel : ViewModel() {
    val connectivity: MutableLiveData<Boolean>? = MutableLiveData()
}
