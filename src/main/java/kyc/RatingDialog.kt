package kyc

import android.app.Activity
import android.content.Intent

/**
 * Opens the app's rating screen, eu.ralnovik.android.rating.RatingActivity, as its
 * RatingIntentFactory does (not forced to the parent flow). It is named by the manifest entry:
 * RatingActivity is not in the build yet.
 */
internal fun Activity.openRatingDialog() =
    startActivity(Intent().setClassName(this, "eu.ralnovik.android.rating.RatingActivity").putExtra("EXTRA_DEV_FORCE_PARENT", false))
