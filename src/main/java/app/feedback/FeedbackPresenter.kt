/*
 * Turns a DialogContent value into one visible or tactile piece of feedback: a Toast, a Snackbar
 * anchored to a view, a Material alert dialog, a FeedbackDialog, a bottom sheet, a success dialog
 * or a vibration. Control enters through render, which switches on the sealed subtype and then on
 * its nested subtype. Each branch builds and shows its own UI object on the spot, and only the
 * Hidden case touches injected state, through vibrationResolver. The legacy and UiText one- and
 * two-choice dialogs are handed to two private helpers that fill a FeedbackDialog. Button taps go
 * to handler and listener objects that are built from the same feedbackModel, so whatever a tap
 * does depends on that model.
 */
package app.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import app.binding.ShapedImageButtonBinding
import app.binding.ButtonLayoutBinding

import app.dialog.BottomSheetDialogBuilder
import app.dialog.FeedbackDialog
import app.dialog.BannerSheetClickListener
import app.dialog.SingleChoiceClickAction
import app.dialog.SingleChoiceTouchAction

import app.ui.CustomSnackBar
import app.extensions.setSafeOnClickListener
import app.feedback.NegativeClickHandler
import app.feedback.NeutralClickHandler
import app.feedback.SecondaryClickHandler
import app.feedback.TertiaryClickHandler
import app.feedback.SecondaryDismissAction
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.os.VibrationEffect
import app.ui.text.UiText
import app.extensions.styleErrorSnackbar
import app.extensions.stylePositiveSnackbar
import app.ui.text3.dpToPx
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import alvibex.TopUpSuccessDialog

import eu.ralnovik.android.R

/**
 * Renders feedback for callers of FeedbackRenderer; every branch of render creates and shows a
 * fresh UI object on each call, so calling it twice with the same model shows two copies.
 */
class FeedbackPresenter(
    private val notifier: EmptyHolder,
    private val legacyFeedbackUi: LegacyFeedbackUi,
    private val uiDispatcher: EmptyHolderFour,
    private val ioDispatcher: EmptyHolderTwo,
    private val bottomSheetResolver: BottomSheetFeedbackResolver,
    private val vibrationResolver: VibrationFeedbackResolver,
    private val defaultDispatcher: EmptyHolderThree
) : FeedbackRenderer {
    /**
     * The lint suppression covers the bottom-sheet branches, which inflate their bindings with a
     * null parent because the root view is later handed to BottomSheetDialog.setContentView rather
     * than attached to a container.
     */
    @SuppressLint("InflateParams")
    override fun render(view: View?, feedbackModel: DialogContent, context: Context) {

        // The branches here cover each DialogContent subtype the presenter handles; the view
        // argument is read only by the Message branch, and every other branch works from context
        // alone.
        when (feedbackModel) {
            is DialogContent.Toast -> {
                with(feedbackModel) {
                    // with returns the Toast built inside it, and show is called on that result;
                    // feedbackModel.length is passed as the Toast duration, and the UiText is
                    // resolved against the caller's context.
                    Toast.makeText(context, uiText.resolveSpanned(context), feedbackModel.length)
                }.show()
            }

            is DialogContent.Message -> feedbackModel.apply {
                // Snackbars need an anchor view
                if (view == null) return
                // Once past the null check above, view is known to be non-null, so every Snackbar
                // below anchors to it; a Message rendered without a view returns from render and
                // shows nothing.
                when (this) {
                    is DialogContent.Message.ErrorResources -> {
                        // Builds a CustomSnackBar for error messages given as a string resource,
                        // resolving resId through the render context and pairing the text with the
                        // error illustration; the trailing false is passed positionally to the
                        // factory.
                        CustomSnackBar.SnackBarFactory.create(
                            view = view,
                            icon = R.drawable.illustration_error,
                            text = SpannableString(
                                context.getString(resId)
                            ),
                            false
                        ).show()
                    }

                    is DialogContent.Message.Error -> {
                        // Same error snackbar as above, but the text comes straight from the
                        // model's message instead of a resource lookup.
                        CustomSnackBar.SnackBarFactory.create(
                            view = view,
                            icon = R.drawable.illustration_error,
                            text = SpannableString(message),
                            false
                        ).show()
                    }

                    is DialogContent.Message.ErrorRed -> {
                        // Prefers the optional UiText and falls back to the plain message when it
                        // is null; the UiText is resolved with the anchor view's context rather
                        // than the context parameter.
                        val msg = this.messageUiText?.getSpanned(view.context) ?: this.message
                        // The red error style uses a plain Material Snackbar, shown for
                        // LENGTH_SHORT, and is restyled afterwards by the styleErrorSnackbar
                        // extension.
                        Snackbar.make(
                            view,
                            SpannableString(msg),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            styleErrorSnackbar()
                        }.show()
                    }

                    is DialogContent.Message.ErrorRedResources -> {
                       // Resource-based variant of the red error snackbar; resId is resolved
                       // through the render context before it is wrapped in a SpannableString.
                       Snackbar.make(
                            view,
                            SpannableString(context.getString(resId)),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                           styleErrorSnackbar()
                       }.show()
                    }

                    is DialogContent.Message.Success -> {
                        // Success messages given as plain text reuse the CustomSnackBar factory,
                        // paired with the green validate icon in place of the error illustration.
                        CustomSnackBar.SnackBarFactory.create(
                            view = view,
                            icon = R.drawable.ic_validate_green,
                            text = SpannableString(message),
                            false
                        ).show()
                    }

                    is DialogContent.Message.SuccessUiText -> {
                         // The resolved Spanned is turned into a String before it reaches
                         // Snackbar.make, so only its plain text is shown; success snackbars stay
                         // up for LENGTH_LONG, while the red error ones use LENGTH_SHORT.
                         Snackbar.make(
                            view,
                            this.message.resolveSpanned(context).toString(),
                            Snackbar.LENGTH_LONG
                        ).apply {
                            stylePositiveSnackbar()
                        }.show()
                    }

                    is DialogContent.Message.SuccessRes -> {
                        // Resource-based success snackbar, with the same positive styling and long
                        // duration as the UiText variant above.
                        Snackbar.make(
                            view,
                            context.getString(resId),
                            Snackbar.LENGTH_LONG
                        ).apply {
                            stylePositiveSnackbar()
                        }.show()
                    }

                }
            }

            is DialogContent.LegacyContent -> {
                // One- and two-choice legacy models go to the FeedbackDialog helper, and
                // LegacySystem is built here as a Material alert dialog.
                when (feedbackModel) {
                    is DialogContent.LegacyContent.LegacyOneChoice,
                    is DialogContent.LegacyContent.LegacyTwoChoice -> performLegacyFeedbackUi(feedbackModel, context)

                    is DialogContent.LegacyContent.LegacySystem -> {
                        // feedbackModel.style is passed as the dialog theme overlay; title,
                        // subtitle and button titles are used as they are, without UiText
                        // resolution.
                        MaterialAlertDialogBuilder(context, feedbackModel.style).setTitle(feedbackModel.title)
                            .apply {
                                // An empty subtitle leaves the dialog without a message area
                                // rather than showing a blank line.
                                if (feedbackModel.subtitle.isNotEmpty()) setMessage(feedbackModel.subtitle)
                            }
                            .setCancelable(true).setPositiveButton(
                                feedbackModel.button1Title,
                                FirstDismissListener(feedbackModel)
                            )
                            .apply {
                                // The negative button appears only when both its action and its
                                // title are present; if either is null, the dialog has just the
                                // positive button.
                                if (feedbackModel.button2Action != null && feedbackModel.button2Title != null) {
                                    setNegativeButton(
                                        feedbackModel.button2Title,
                                        SecondDismissListener(feedbackModel)
                                    )
                                }
                            }
                            .create()
                            .show()
                    }
                }
            }

            is DialogContent.UiContent -> {
                // This mirrors the legacy branch but for UiText-based models, whose texts must be
                // resolved against the context before Android views can show them.
                when (feedbackModel) {
                    is DialogContent.UiContent.OneChoice,
                    is DialogContent.UiContent.TwoChoice -> performUiTextFeedback(feedbackModel, context)

                    is DialogContent.UiContent.System -> {
                        MaterialAlertDialogBuilder(context, feedbackModel.style).setTitle(
                            feedbackModel.title.resolveSpanned(
                                context
                            )
                        )
                            .apply {
                                // The subtitle is resolved first so that emptiness is judged on
                                // the final text; a UiText that resolves to "" adds no message.
                                val spanned = feedbackModel.subtitle.resolveSpanned(context)
                                if (spanned.isNotEmpty()) setMessage(spanned)
                            }
                            .setCancelable(true).setPositiveButton(
                                feedbackModel.button1Title.resolveSpanned(context),
                                ThirdDismissListener(feedbackModel)
                            )
                            .apply {
                                // As in the legacy system dialog, the second button needs both
                                // button2Action and button2Title; its title is resolved only once
                                // both checks pass.
                                if (feedbackModel.button2Action != null && feedbackModel.button2Title != null) {
                                    setNegativeButton(
                                        feedbackModel.button2Title.resolveSpanned(context),
                                        FourthDismissListener(feedbackModel)
                                    )
                                }
                            }
                            .create()
                            .show()
                    }
                }
            }

            is DialogContent.Standard -> {
                when (feedbackModel) {
                    is DialogContent.Standard.Default -> {
                        val builder: BottomSheetDialogBuilder = BottomSheetDialogBuilder.DescriptionBottomSheetBuilder(context)
                        builder.setIcon(feedbackModel.icon)
                        builder.title = feedbackModel.title
                    }

                    is DialogContent.Standard.Banner -> feedbackModel.apply {
                        // The builder acts as a holder here: icon, texts and the primary button
                        // are stored on it, then read back below to fill the binding, and the same
                        // builder is passed to the click listener.
                        val builder = BottomSheetDialogBuilder.PlainBottomSheetBuilder(context)
                        builder.setIcon(icon)
                        builder.title = title
                        builder.subtitle = subtitle
                        builder.setPrimaryButton(buttonTitle, PositiveClickHandler(this))
                        val dialogContext: Context = builder.context
                        val bottomSheetDialog = BottomSheetDialog(dialogContext)
                        bottomSheetDialog.setCancelable(true)
                        // The banner layout is inflated with the builder's context so that the
                        // sheet and its views share one theme.
                        val binding = ShapedImageButtonBinding.inflate(LayoutInflater.from(dialogContext), null, false)
                        val bannerIcon = builder.icon
                        // With no icon stored on the builder, the image view is left untouched and
                        // no Glide request is made.
                        if (bannerIcon != null) {
                            // Banner image with rounded top corners
                            Glide.with(bottomSheetDialog.context)
                                .load(bannerIcon)
                                .apply(
                                    RequestOptions()
                                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                                )
                                .transform(CenterCrop(), GranularRoundedCorners(24.dpToPx().toFloat(), 24.dpToPx().toFloat(), 0f, 0f))
                                .into(binding.ivIconBanner)
                        }
                        // Each text is resolved against the dialog context; a null title, subtitle
                        // or button text sets null on the view and so leaves it blank.
                        binding.tvTitle.setText(builder.title?.getSpanned(dialogContext))
                        binding.tvSubtitle.setText(builder.subtitle?.getSpanned(dialogContext))
                        binding.btn.setText(builder.button1?.text?.getSpanned(dialogContext))
                        // The listener gets the builder, the dialog and the binding, so it can
                        // reach the stored primary-button handler and the sheet it belongs to.
                        binding.btn.setSafeOnClickListener(
                            BannerSheetClickListener(
                                builder,
                                bottomSheetDialog,
                                binding
                            )
                        )
                        // The content view must be set before show so that the sheet opens with
                        // the banner layout already in place.
                        bottomSheetDialog.setContentView(binding.root)
                        bottomSheetDialog.show()
                    }

                    is DialogContent.Standard.TwoButton -> {
                        // This variant also collects a description, which is copied onto the
                        // builder only when the model supplies one, so builder.description stays
                        // unset otherwise.
                        val builder = BottomSheetDialogBuilder.DescriptionBottomSheetBuilder(context)
                        builder.setIcon(feedbackModel.icon)
                        builder.title = feedbackModel.title
                        builder.subtitle = feedbackModel.subtitle
                        // The first button is wired to NegativeClickHandler and the second to
                        // NeutralClickHandler, both built from this model; the bound click actions
                        // below reach them through the builder.
                        builder.setPrimaryButton(feedbackModel.button1Title, NegativeClickHandler(feedbackModel))
                        builder.setSecondaryButton(feedbackModel.button2Title, NeutralClickHandler(feedbackModel))
                        val description = feedbackModel.description
                        if (description != null) {
                            builder.description = description
                        }
                        // All views below are themed by the builder's context, which may differ
                        // from the context passed to render.
                        val dialogContext: Context = builder.context
                        val bottomSheetDialog = BottomSheetDialog(dialogContext)
                        bottomSheetDialog.setCancelable(true)
                        val binding = ButtonLayoutBinding.inflate(LayoutInflater.from(dialogContext), null, false)
                        // Each row's visibility follows whether the builder field is null; for
                        // example, a model with no description and no second button hides
                        // dialogDescription and dialogCtaSecondChoice and shows the rest that are
                        // set.
                        binding.dialogIcon.setVisibility(if (builder.icon != null) View.VISIBLE else View.GONE)
                        binding.dialogTitle.setVisibility(if (builder.title != null) View.VISIBLE else View.GONE)
                        binding.dialogSubtitle.setVisibility(if (builder.subtitle != null) View.VISIBLE else View.GONE)
                        binding.dialogDescription.setVisibility(if (builder.description != null) View.VISIBLE else View.GONE)
                        binding.dialogCtaFirstChoice.setVisibility(if (builder.button1 != null) View.VISIBLE else View.GONE)
                        binding.dialogCtaSecondChoice.setVisibility(if (builder.button2 != null) View.VISIBLE else View.GONE)
                        val dialogIconRes = builder.icon
                        // The icon is treated as a drawable resource id here and set directly,
                        // with no Glide request as in the banner case.
                        if (dialogIconRes != null) {
                            binding.dialogIcon.setImageResource(dialogIconRes)
                        }

                        binding.dialogTitle.setText(builder.title?.getSpanned(dialogContext))
                        binding.dialogSubtitle.setText(builder.subtitle?.getSpanned(dialogContext))
                        binding.dialogDescription.setText(builder.description?.getSpanned(dialogContext))
                        binding.dialogCtaFirstChoice.setText(builder.button1?.text?.getSpanned(dialogContext))
                        binding.dialogCtaSecondChoice.setText(builder.button2?.text?.getSpanned(dialogContext))
                        // The two buttons use safe-click extensions from different packages,
                        // setSafeOnClickListener and setOnSafeClickListener, each wrapping its own
                        // action class.
                        binding.dialogCtaFirstChoice.setSafeOnClickListener(
                            SingleChoiceClickAction(builder, bottomSheetDialog, binding)
                        )
                        binding.dialogCtaSecondChoice.setOnSafeClickListener(
                            SingleChoiceTouchAction(builder, bottomSheetDialog, binding)
                        )
                        bottomSheetDialog.setContentView(binding.root)
                        bottomSheetDialog.show()
                    }

                    is DialogContent.Standard.TwoButtonHorizontal -> {
                        // The horizontal layout is built entirely by
                        // TwoButtonBottomSheetBuilder.build; this branch only fills the builder
                        // and attaches a dismiss action built from the model.
                        val builder = BottomSheetDialogBuilder.TwoButtonBottomSheetBuilder(context)
                        builder.setIcon(feedbackModel.icon)
                        builder.title = feedbackModel.title
                        builder.subtitle = feedbackModel.subtitle
                        builder.setPrimaryButton(feedbackModel.button1Title, SecondaryClickHandler(feedbackModel))
                        builder.setSecondaryButton(feedbackModel.button2Title, TertiaryClickHandler(feedbackModel))
                        builder.onDismiss = SecondaryDismissAction(feedbackModel)
                        builder.build().show()
                    }
                }
            }

            is DialogContent.SuccessDialog -> {
                // The success dialog's views are configured before create so that visibility,
                // text, styles and the click action are all in place when it first shows.
                val dialogSuccess = TopUpSuccessDialog(context)
                dialogSuccess.cancelable = feedbackModel.cancellable
                // The message view is always hidden; only the title, the subtitle and the CTA
                // button can appear.
                dialogSuccess.messageView.setVisibility(View.GONE)
                // Each optional part is shown only when the model has it; for example, title set,
                // subtitle null and cta null leaves only the title visible.
                dialogSuccess.titleView.setVisibility(if (feedbackModel.title != null) View.VISIBLE else View.GONE)
                dialogSuccess.subtitleView.setVisibility(if (feedbackModel.subtitle != null) View.VISIBLE else View.GONE)
                dialogSuccess.ctaButton.setVisibility(if (feedbackModel.cta == null) View.GONE else View.VISIBLE)
                dialogSuccess.titleView.setText(feedbackModel.title?.resolveSpanned(context))
                if (feedbackModel.titleStyle != null) {
                    // setTextAppearance(int) exists from API 23; older devices use the overload
                    // that takes a Context as well.
                    if (Build.VERSION.SDK_INT >= 23) {
                        dialogSuccess.titleView.setTextAppearance(
                            feedbackModel.titleStyle
                        )
                    } else {
                        dialogSuccess.titleView.setTextAppearance(
                            context, feedbackModel.titleStyle
                        )
                    }
                }
                dialogSuccess.subtitleView.setText(feedbackModel.subtitle?.resolveSpanned(context))
                if (feedbackModel.subtitleStyle != null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        dialogSuccess.subtitleView.setTextAppearance(
                            feedbackModel.subtitleStyle
                        )
                    } else {
                        dialogSuccess.subtitleView.setTextAppearance(
                            context, feedbackModel.subtitleStyle
                        )
                    }
                    // The secondary text colour is applied only when a subtitle style is given,
                    // and it comes after setTextAppearance so that it replaces any colour the
                    // style set; the attribute is resolved to a colour resource id through the
                    // theme first.
                    dialogSuccess.subtitleView
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                resolveAttrResourceId(R.attr.kColor_textSecondary_1,
                                    context
                                )
                            )
                        )
                }
                // A null cta sets no text, and the button is already GONE in that case, so the
                // click action below cannot be reached.
                dialogSuccess.ctaButton.setText(feedbackModel.cta?.resolveSpanned(context))
                dialogSuccess.ctaButton.setSafeOnClickListener(
                    DialogDismissAction(
                        dialogSuccess,
                        feedbackModel
                    )
                )
                // create builds the dialog's window from the configured views, and show displays
                // it.
                dialogSuccess.create().show()
            }

            DialogContent.Hidden -> {
                // Short vibration, followed by an effect-based one on API 26+
                vibrationResolver.vibrator.vibrate(50L)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrationResolver.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrationResolver.vibrator.vibrate(50L)
                }
            }
        }
    }

    /**
     * Fills a FeedbackDialog from a legacy model by wrapping each plain string in a non-HTML
     * DynamicString, upper-casing every text along the way.
     */
    private fun performLegacyFeedbackUi(
        feedbackModel: DialogContent.LegacyContent,
        context: Context
    ) {
        val dialogUiText = FeedbackDialog(context)
        dialogUiText.setIconRes(feedbackModel.icon)
        // title is converted with toString before upper-casing, so a title of "Done" is shown as
        // "DONE"; Kotlin's uppercase uses the root locale, so the result does not depend on the
        // device language.
        dialogUiText.title = (
            UiText.DynamicString(
                feedbackModel.title.toString().uppercase(),
                htmlFormat = false
            )
        )
        dialogUiText.subtitle = (
            UiText.DynamicString(
                feedbackModel.subtitle.toString().uppercase(),
                htmlFormat = false
            )
        )
        // One choice gets a single first button with PrimaryLinkClickHandler; two choices instead
        // route the first button to SecondaryLinkClickHandler and add a second button with
        // TertiaryLinkClickHandler.
        if (feedbackModel is DialogContent.LegacyContent.LegacyOneChoice) {
            dialogUiText.setFirstButton(
                UiText.DynamicString(
                    feedbackModel.button1Title.uppercase(),
                    htmlFormat = false
                ),
                PrimaryLinkClickHandler(feedbackModel)
            )
        } else if (feedbackModel is DialogContent.LegacyContent.LegacyTwoChoice) {
            dialogUiText.setFirstButton(
                UiText.DynamicString(
                    feedbackModel.button1Title.uppercase(),
                    htmlFormat = false
                ),
                SecondaryLinkClickHandler(feedbackModel)
            )
            dialogUiText.setSecondButton(
                UiText.DynamicString(
                    feedbackModel.button2Title.uppercase(),
                    htmlFormat = false
                ),
                TertiaryLinkClickHandler(feedbackModel)
            )
        }
        dialogUiText.create().show()
    }

    /**
     * The UiText counterpart of the legacy helper: title, subtitle and button titles are passed
     * through as UiText without any case change.
     */
    private fun performUiTextFeedback(
        feedbackModel: DialogContent.UiContent,
        context: Context
    ) {
        val dialogUiText = FeedbackDialog(context)
        dialogUiText.setIconRes(feedbackModel.icon)
        dialogUiText.title = feedbackModel.title
        dialogUiText.subtitle = feedbackModel.subtitle
        // OneChoice uses ActionClickHandler for its only button, while TwoChoice gives its first
        // button ActionLinkClickHandler and its second ActionSecondaryClickHandler.
        if (feedbackModel is DialogContent.UiContent.OneChoice) {
            dialogUiText.setFirstButton(
                feedbackModel.button1Title,
                ActionClickHandler(feedbackModel)
            )
        } else if (feedbackModel is DialogContent.UiContent.TwoChoice) {
            dialogUiText.setFirstButton(
                feedbackModel.button1Title,
                ActionLinkClickHandler(feedbackModel)
            )
            dialogUiText.setSecondButton(
                feedbackModel.button2Title,
                ActionSecondaryClickHandler(feedbackModel)
            )
        }
        dialogUiText.create().show()
    }
}
