package kyc

import android.app.Activity
import eu.ralnovik.android.rating.RatingActivity

/** Opens the app's rating screen as its RatingIntentFactory does (not forced to the parent flow). */
internal fun Activity.openRatingDialog() =
    startActivity(RatingActivity.RatingIntentFactory.createIntent(this, false))
