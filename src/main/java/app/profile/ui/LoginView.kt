package app.profile.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.obvomex.web.R

/**
 * The login form. First an email field and Continue; once the email is known to be registered
 * (showEmailField and not showOnlyContinue), the password field and Login. Below them, Facebook login.
 */
class LoginView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var showEmailField = false
    var showOnlyContinue = true

    /** Continue or Login was tapped: the email, and the password when that step shows. */
    var onAction: ((email: String, password: String?) -> Unit)? = null

    val emailField = EditText(context)
    val passwordField = EditText(context)
    val continueButton = Button(context)
    val facebookButton = Button(context)

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        emailField.hint = context.getString(R.string.email)
        emailField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        passwordField.hint = context.getString(R.string.password)
        passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addView(emailField)
        addView(passwordField)
        addView(continueButton)
        facebookButton.text = context.getString(R.string.continue_with_facebook)
        addView(facebookButton)
        continueButton.setOnClickListener {
            onAction?.invoke(
                emailField.text.toString().trim(),
                if (isPasswordStep()) passwordField.text.toString() else null
            )
        }
        updateView()
    }

    fun isPasswordStep() = showEmailField && !showOnlyContinue

    fun updateView() {
        passwordField.visibility = if (isPasswordStep()) View.VISIBLE else View.GONE
        continueButton.text = context.getString(if (isPasswordStep()) R.string.login else R.string.continue_label)
    }
}
