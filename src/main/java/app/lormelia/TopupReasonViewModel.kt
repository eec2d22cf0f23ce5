package app.lormelia

import app.extensions.stripAccents
import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan as BlockCategoryEntity
import java.util.Comparator

class TopupReasonViewModel<T> : Comparator<T> {

  /**
   * Orders by name with accents stripped; throws ClassCastException for non-BlockCategoryEntity
   * values.
   */
  override fun compare(first: T, second: T): Int =
    compareValues(
      (first as BlockCategoryEntity).title.stripAccents(),
      (second as BlockCategoryEntity).title.stripAccents()
    )
}
