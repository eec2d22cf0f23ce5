package app.lormelia

import app.extensions.stripAccents
import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan
import java.util.Comparator

class AddressViewModel<T> : Comparator<T> {

  /**
   * Orders by name with accents stripped; throws ClassCastException for non-ValbeVan
   * values.
   */
  override fun compare(first: T, second: T): Int =
    compareValues(
      (first as ValbeVan).title.stripAccents(),
      (second as ValbeVan).title.stripAccents()
    )
}
