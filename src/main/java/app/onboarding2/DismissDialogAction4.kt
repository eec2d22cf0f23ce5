/*
 * Wraps the given SettingsFragment's dismiss call as a function that takes no arguments.
 */
package app.onboarding2

class DismissDialogAction4(
  private val fragment: SettingsFragment
):()->Unit {

  override fun invoke() {

    fragment.dismiss()

  }
}
