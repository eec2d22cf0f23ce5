/*
 * Inflates one presentation page without attaching it. The adapter must assign binding before
 * anything reads it.
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.IconTextBinding
import eu.ralnovik.android.R

class PresentationPageHolder(layoutInflater: LayoutInflater, group: ViewGroup?) {

    lateinit var binding: IconTextBinding
    val root: View = layoutInflater.inflate(R.layout.view_kard_presentation, group, false)
}
