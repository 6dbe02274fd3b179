/*
 * Builds the edit-profile form in code and reports valid saves to an EditProfileListener.
 * Assigning config rebuilds the rows from the config's labels and values. A tap on save reads the
 * fields and marks a blank first or last name with the config's error text. saveProfile is called
 * only when both names are filled. The EditText and Button objects live for the whole view, so a
 * new config reuses them and references held elsewhere stay valid.
 */
package app.profile.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What the edit-profile form shows, and who gets its save. */
class EditProfileConfig {
    var listener: EditProfileListener? = null
    var heading = ""
    var firstNameLabel = ""
    var firstName = ""
    var firstNameError = ""
    var lastNameLabel = ""
    var lastName = ""
    var lastNameError = ""
    var emailLabel = ""
    var email = ""
    var saveLabel = ""
}

interface EditProfileListener {
    fun saveProfile(firstName: String, lastName: String, email: String)
    fun hideKeyboard()
    fun onTitleAction(action: AMSTitleBar.LeftButton)
}

/**
 * The edit-profile form: first name, last name, email and save. Save with a blank first or last
 * name shows that field's error and sends nothing.
 */
class EditProfileView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val firstNameField = EditText(context)
    val lastNameField = EditText(context)
    val emailField = EditText(context)
    val saveButton = Button(context)
    private val heading = TextView(context)

    /**
     * Setting null keeps the current rows, and save then does nothing.
     */
    var config: EditProfileConfig? = null
        set(value) {
            field = value
            value?.let { show(it) }
        }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        heading.textSize = 22f
        addView(heading)
        saveButton.setOnClickListener { save() }
    }

    private fun show(config: EditProfileConfig) {
        heading.text = config.heading
        // Child 0 is the heading, so this drops only the rows of a previous config and keeps a
        // reassignment from duplicating them. On the first call childCount is 1, so zero views are
        // removed. The fields must also be detached before addView can take them again.
        removeViews(1, childCount - 1)
        for ((label, field, value) in listOf(
            Triple(config.firstNameLabel, firstNameField, config.firstName),
            Triple(config.lastNameLabel, lastNameField, config.lastName),
            Triple(config.emailLabel, emailField, config.email)
        )) {
            addView(TextView(context).apply { text = label })
            field.hint = label
            field.setText(value)
            addView(field)
        }
        saveButton.text = config.saveLabel
        addView(saveButton)
    }

    private fun save() {
        val config = config ?: return
        val firstName = firstNameField.text.toString()
        val lastName = lastNameField.text.toString()
        // Errors are set or cleared on every tap, so a corrected field loses its old error.
        firstNameField.error = if (firstName.isBlank()) config.firstNameError else null
        lastNameField.error = if (lastName.isBlank()) config.lastNameError else null
        // The email is sent as typed, with no check.
        if (firstName.isNotBlank() && lastName.isNotBlank()) {
            config.listener?.saveProfile(firstName, lastName, emailField.text.toString())
        }
    }
}
