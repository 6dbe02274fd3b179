// Stand-in for ML Kit's translation model (com.google.mlkit:translate is not served): names the
// language whose model RemoteModelManager is asked to download.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor(val language: String) : RemoteModel(language) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
