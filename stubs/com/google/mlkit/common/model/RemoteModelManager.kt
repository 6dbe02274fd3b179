// Stand-in for ML Kit's model manager (com.google.mlkit:translate is not served, and the served
// common module cannot download a translation model without it). download answers at once with a
// completed Task: there is no model to fetch here.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A model that can be downloaded. */
open class RemoteModel(val modelName: String)

class RemoteModelManager private constructor() {
    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}

/** When a download may run; the default builder sets no condition. */
class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}
