/*
 * Describes every kind of user feedback the app can request as one closed set of immutable values:
 * nothing shown, a success dialog, short messages, toasts, standard and choice alert dialogs, and
 * older string-based dialogs. Because DialogContent is sealed, a `when` expression over it must
 * cover every subtype, so adding one breaks such expressions until they handle it. Button actions
 * travel inside the values as lambdas, most with DialogInterface as receiver, so whatever invokes
 * them must supply the dialog.
 */
package app.feedback

import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.ui.text.UiText
import eu.ralnovik.android.R

sealed class DialogContent {

    /***************************************************
     * The following classes represent different type of messages that can be displayed on screen to the user.
     */

    object Hidden : DialogContent()

    /**
     * Every field has a default, so SuccessDialog() is valid. Data-class equality compares
     * ctaCallback by reference, so two instances built from separate lambda literals are unequal
     * even when their text matches.
     */
    data class SuccessDialog(
        val cancellable: Boolean = true,
        val title: UiText? = null,
        val subtitle: UiText? = null,
        val cta: UiText? = null,
        val ctaCallback: (DialogInterface.() -> Unit)? = null,
        @StyleRes val titleStyle: Int? = null,
        @StyleRes val subtitleStyle: Int? = null,
    ) : DialogContent()

    sealed class Message : DialogContent() {
        data class Error(val message: String) : Message()
        /**
         * Both fields have defaults, so either the String or the UiText can be given alone.
         */
        data class ErrorRed(
            val message: String = "",
            val messageUiText: UiText? = null,
        ) : Message()

        data class ErrorResources(@StringRes val resId: Int) : Message()
        data class ErrorRedResources(@StringRes val resId: Int) : Message()
        data class Success(val message: String) : Message()
        data class SuccessRes(@StringRes val resId: Int) : Message()
        data class SuccessUiText(val message: UiText.ResourceText) : Message()
    }

    data class Toast(val uiText: UiText.ResourceText, val length: Int = Length.LONG) : DialogContent() {
        /**
         * SOURCE retention means only lint restricts length to the two constants below; the
         * compiler and the runtime accept any Int.
         */
        @IntDef(Length.SHORT, Length.LONG)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Length {
            /**
             * The constants take their values from android.widget.Toast, so length can go straight
             * to the platform toast API.
             */
            companion object {
                const val SHORT = android.widget.Toast.LENGTH_SHORT
                const val LONG = android.widget.Toast.LENGTH_LONG
            }
        }
    }

    /***************************************************
     * The following classes represent the different dialogs that can be shown to the user and contain all the Alert Dialog elements.
     */

    sealed class Standard : DialogContent() {
        /**
         * Every field is optional; icon defaults to 0, which Android never assigns as a resource
         * id.
         */
        data class Default(
            @DrawableRes val icon: Int = 0,
            val title: UiText? = null,
            val subtitle: UiText? = null,
            val description: UiText? = null,
            val buttonTitle: UiText? = null,
            val buttonAction: (DialogInterface.() -> Unit)? = null
        ) : Standard()

        data class Banner(
            @DrawableRes val icon: Int,
            val title: UiText.ResourceText,
            val subtitle: UiText.ResourceText,
            val buttonTitle: UiText.ResourceText,
            val buttonAction: DialogInterface.() -> Unit
        ) : Standard()

        /**
         * button2Title is nullable but button2Action is not, so a second action is needed even
         * without a second title.
         */
        data class TwoButton(
            @DrawableRes val icon: Int,
            val title: UiText.ResourceText,
            val subtitle: UiText.ResourceText,
            val description: UiText? = null,
            val button1Title: UiText.ResourceText,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: UiText.ResourceText?,
            val button2Action: DialogInterface.() -> Unit
        ) : Standard()

        /**
         * Unlike the button actions, onDismiss gets no DialogInterface receiver.
         */
        data class TwoButtonHorizontal(
            @DrawableRes val icon: Int,
            val title: UiText.ResourceText,
            val subtitle: UiText.ResourceText,
            val button1Title: UiText.ResourceText,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: UiText?,
            val button2Action: DialogInterface.() -> Unit,
            val onDismiss: () -> Unit
        ) : Standard()
    }

    /**
     * Subclasses override these properties and pass the same values to this constructor, so code
     * holding a plain UiContent can read them without matching the subtype.
     */
    sealed class UiContent(
        open val icon: Int,
        open val title: UiText,
        open val subtitle: UiText
    ) : DialogContent() {
        data class OneChoice(
            override val icon: Int,
            override val title: UiText,
            override val subtitle: UiText,
            val button1Title: UiText.ResourceText,
            val button1Action: DialogInterface.() -> Unit,
        ) : UiContent(icon, title, subtitle)

        data class TwoChoice(
            override val icon: Int,
            override val title: UiText,
            override val subtitle: UiText,
            val button1Title: UiText,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: UiText,
            val button2Action: DialogInterface.() -> Unit,
        ) : UiContent(icon, title, subtitle)

        /**
         * The second button is optional, with title and action both nullable, and style defaults
         * to R.style.AlertDialogMaterialTheme_Negative.
         */
        data class System(
            override val icon: Int = 0,
            override val title: UiText.ResourceText,
            override val subtitle: UiText,
            val style: Int = R.style.AlertDialogMaterialTheme_Negative,
            val button1Title: UiText.ResourceText,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: UiText.ResourceText?,
            val button2Action: (DialogInterface.() -> Unit)?,
        ) : UiContent(icon, title, subtitle)
    }

    @Deprecated("Should use the DialogUiText implementation from now")
    sealed class LegacyContent(
        open val icon: Int,
        open val title: CharSequence,
        open val subtitle: CharSequence,
    ) : DialogContent() {
        /**
         * A factory named like a constructor, hence the suppression. Dismiss comes first among its
         * parameters yet becomes button2. Text passes through toString(), so span styling is lost,
         * and each () -> Unit is wrapped in a receiver lambda that ignores the dialog. Example:
         * TwoChoice(icon, "T", "D", "Cancel", a, "OK", b) gives LegacyTwoChoice(icon, "T", "D",
         * "OK", {b()}, "Cancel", {a()}).
         */
        companion object {
            /** A two-button dialog: [okCta] is the first button, [dismissCta] the second. */
            @Suppress("FunctionName")
            fun TwoChoice(
                iconRes: Int,
                title: CharSequence,
                description: CharSequence,
                dismissCta: CharSequence,
                onDismissActionClicked: () -> Unit,
                okCta: CharSequence,
                onOkActionClicked: () -> Unit,
            ) = LegacyTwoChoice(
                iconRes, title.toString(), description.toString(),
                okCta.toString(), { onOkActionClicked() },
                dismissCta.toString(), { onDismissActionClicked() },
            )
        }

        /**
         * Unlike UiContent.System, style has no default here.
         */
        @Deprecated("Should use the DialogUiText implementation from now")
        data class LegacySystem(
            override val icon: Int = 0,
            override val title: String,
            override val subtitle: String,
            @StyleRes
            val style: Int,
            val button1Title: String,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: String?,
            val button2Action: (DialogInterface.() -> Unit)?
        ) : LegacyContent(icon, title, subtitle)

        /**
         * subtitle stays a CharSequence, so styled text survives, while title and button text must
         * be String.
         */
        @Deprecated("Should use the DialogUiText implementation from now")
        data class LegacyOneChoice(
            override val icon: Int,
            override val title: String,
            override val subtitle: CharSequence,
            val button1Title: String,
            val button1Action: DialogInterface.() -> Unit,
        ) : LegacyContent(icon, title, subtitle)

        /**
         * Both buttons are mandatory here; the companion TwoChoice factory builds this type.
         */
        @Deprecated("Should use the DialogUiText implementation from now")
        data class LegacyTwoChoice(
            override val icon: Int,
            override val title: String,
            override val subtitle: String,
            val button1Title: String,
            val button1Action: DialogInterface.() -> Unit,
            val button2Title: String,
            val button2Action: DialogInterface.() -> Unit,
        ) : LegacyContent(icon, title, subtitle)
    }
}
