/*
 * Plain data holder that implements OfferFeature, carrying the title, icon, colour attribute and
 * inclusion flag.
 */
package app.offer

import app.plans2.OfferFeatureAdapter.OfferFeature

data class OfferFeatureEntity(
    override val title: Int,
    override val icon: Int,
    override val colorAttrId: Int,
    override val isIncluded: Boolean
) : OfferFeature
