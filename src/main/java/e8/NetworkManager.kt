package e8

import android.content.Context

/** Handed to the repositories with the context it was made on. */
class NetworkManager(val context: Context)
