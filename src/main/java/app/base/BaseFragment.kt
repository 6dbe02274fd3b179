/*
 * Gives fragments a shared setup. onCreate registers a back-press callback and opens the database
 * and network manager. onCreateView then calls createBinding, then setupViews, then builds a
 * fragment-scoped view model through ViewModelFactory over createRepository(). onViewCreated
 * copies the window's layout direction onto the view and, only under HomeActivity, observes the
 * activity-wide connectivity value to call onNetworkConnected. The navigation helpers forward to
 * HomeActivity while the fragment is added.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.web.MainActivity
import com.obvomex.web.base.AppDatabase
import com.obvomex.web.ui.activities.HomeActivity
import e8.DisposableBag
import e8.NetworkManager
import app.data.SettingsStore
import com.obvomex.web.network.models.CustomerLanguageModel
import f7.LanguageUtils
import app.util.Logger
import androidx.viewbinding.ViewBinding
import t7.NetworkViewModel

abstract class BaseFragment<B : ViewBinding, VM : ViewModel, R : BaseRepository> : Fragment() {
    /**
     * Set in onCreateView and replaced each time the view is recreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkManager
    /**
     * Off by default and read on every connectivity change, so a subclass may switch it at any
     * time, and the next true value decides whether onNetworkConnected runs.
     */
    var monitorNetwork = false
    val disposables = DisposableBag()


    abstract fun createBinding(inflater:android.view.LayoutInflater,container:android.view.ViewGroup?) :B
    abstract fun getViewModelClass() : Class<VM>
    abstract fun createRepository(): R

    /**
     * Runs right after binding is set but before viewModel is assigned, so it may use binding and
     * must not read viewModel.
     */
    open fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = BackPressCallback(arguments,this)
        // With this fragment as owner, the callback is active only while the fragment is at least
        // started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,callback)
        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkManager(requireContext())

    }


    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        setupViews()
        val factory = ViewModelFactory(createRepository())
        // Scoped to this fragment, so the same instance comes back when the view is recreated or
        // the configuration changes.
        viewModel = ViewModelProvider(this, factory).get(getViewModelClass())
        binding.root.layoutDirection =
            requireActivity().window.decorView.layoutDirection

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        Log.d(this::class.java.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        Log.d(this::class.java.name, "RESUMED")
    }

    override fun onPause() {
        super.onPause()
        Log.d(this::class.java.name, "PAUSED")
    }

    override fun onStop() {
        super.onStop()
        Log.d(this::class.java.name, "STOPPED")
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.d(this::class.java.name, "DESTROYED")
    }

    final override fun onDetach() {
        super.onDetach()
        Log.d(this::class.java.name, "DETACHED")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().layoutDirection =
            requireActivity().window.decorView.layoutDirection
        Logger.log("layout in Fragment - " + requireView().layoutDirection)
        Log.d(this::class.java.name, "VIEW CREATED")
        if (isAdded) {
            // Under any other host activity, connectivity is not observed and onNetworkConnected
            // is never called.
            if (requireActivity() is HomeActivity) {
                // Taken from the activity's provider, so all fragments in one HomeActivity share
                // one NetworkViewModel; a null connectivity means nothing is observed.
                val connectivity =
                    ViewModelProvider(requireActivity()).get(
                        NetworkViewModel::class.java
                    ).connectivity

                // Notify subclasses when the connection comes back while monitoring is on
                connectivity?.observe(
                    viewLifecycleOwner,
                    object : androidx.lifecycle.Observer<Boolean?> {
                        // Null and false are ignored. LiveData hands its current value to a newly
                        // active observer, so a connectivity that is already true can call
                        // onNetworkConnected as soon as the view starts, if monitorNetwork is set.
                        override fun onChanged(t: Boolean?) {
                            t?.let {
                                if (it
                                    && isAdded
                                    && monitorNetwork
                                ) {
                                    Log.d("Base Library", "------- Network monitor")
                                    onNetworkConnected()
                                }

                            }
                        }

                    })

                // Once laid out, the view takes the decor view's layout direction again.
                view.post {
                    // The posted block runs later, when the fragment may already be detached,
                    // hence the isAdded check before requireActivity.
                    if (isAdded) this.view?.layoutDirection = requireActivity().window.decorView.layoutDirection
                }

            }
        }
    }

    open fun onNetworkConnected() {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Does nothing unless the fragment is added under HomeActivity; exceptions are printed, not
     * rethrown.
     */
    fun addFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                Logger.log("Inside add Fragment")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Finds the settings' default_language among LanguageUtils.getLanguages(), saves the match's
     * name and title in CMS_SHARED_PREFERENCES and returns the name, or an empty string when there
     * is no match or no default. A locale longer than two characters after dropping underscores is
     * compared with the whole code minus dashes, so en_US becomes enUS and matches en-US. A
     * two-letter locale is compared with the part before the first dash, so en matches both en-US
     * and en-GB. Case is ignored.
     */
    fun initDefaultLanguage(): String {
        var code = ""
        var defName = ""
        try {
            val languages: MutableList<CustomerLanguageModel> = LanguageUtils.getLanguages()
            val settings = SettingsStore.getInstance().getSettings(requireContext())
            settings?.general1?.default_language?.let { defLang ->
                // Every matching language overwrites the previous one, so the last match wins
                for (lang in languages) {
                    val langCode = lang.code.split("-")[0]
                    val langCodeVariant = lang.code.replace("-", "")
                    val locale = defLang.replace("_", "")
                    val replace = if (locale.length > 2) {
                        !locale.equals(langCodeVariant,true)
                    } else {
                        !langCode.equals(locale,true)
                    }
                    if (!replace) {
                        code = lang.name
                        defName = lang.title
                    }
                }
            }
            // Nothing is written without a match, so values saved by an earlier call remain.
            if (code.isNotEmpty()) {
                val editor =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .edit()
                editor.putString("defLanguageName", code)
                editor.apply()
                val titleEditor =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .edit()
                titleEditor.putString("defLanguageTitle", defName)
                titleEditor.apply()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return code


    }

    fun showFragmentWithTitleBar(
        leftButton: AMSTitleBar.LeftButton,
        fragment: Fragment
    ) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).showFragmentWithTitleBar(leftButton, fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike removeFragment, exceptions here reach the caller. BackPressCallback catches them.
     * Another host has no fragment stack, so back closes it.
     */
    fun removeThisFragment() {

        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).removeFragment(this)
            } else {
                requireActivity().finish()
            }
        }

    }

    /**
     * Removes the given fragment, not necessarily this one, through this fragment's host.
     */
    fun removeFragment(fragment: BaseFragment<*, *, *>) {
        try {
            if (isAdded) {
                Logger.log("Inside Remove")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).removeFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Enabled from construction; the arguments bundle captured in onCreate picks the action.
     * fromBottom true goes back through HomeActivity. fromBottom false, a missing key or no bundle
     * removes the fragment, so arguments with fromBottom=false call removeThisFragment.
     */
    class BackPressCallback(
        private val bundle: Bundle?,
        private val fragment: BaseFragment<*, *, *>
    ) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            fun handleBackPressed() {
                try {


                    if (bundle != null) {
                        if (bundle.containsKey("fromBottom")) {
                            val isBottom = bundle.getBoolean("fromBottom")
                            Logger.log("Inside acitvity back base")

                            if (fragment.isAdded) {
                                if (!isBottom) {
                                    Logger.log("Inside acitvity back base 2")

                                    fragment.removeThisFragment()
                                } else {
                                    // A host other than HomeActivity makes the cast throw, and the
                                    // catch then finishes the task's activities through
                                    // MainActivity; if that cast fails too, the outer catch prints
                                    // it.
                                    try {
                                        (fragment.requireActivity() as HomeActivity).goBack()
                                    } catch (e: Exception) {
                                        (fragment.requireActivity() as MainActivity).finishAffinity()

                                    }
                                }
                            }




                        } else {
                            fragment.removeThisFragment()
                        }
                    } else {
                        fragment.removeThisFragment()
                    }


                } catch (e: java.lang.Exception) {
                    // Exceptions from any branch are printed here, and the press still counts as
                    // handled.
                    e.printStackTrace()
                }
            }


            handleBackPressed()
        }
    }
}
