/*
 * Declares a ViewPager2 page callback that overrides nothing, so it keeps the default no-op
 * behaviour.
 */
package sharecard

import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback : ViewPager2.OnPageChangeCallback()
