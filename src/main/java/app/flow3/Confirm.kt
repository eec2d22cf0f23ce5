/*
 * A flow step whose step name is "confirm", with no extra data.
 */
package app.flow3

data object Confirm : DeepLinkHandler.FlowStep("confirm")
