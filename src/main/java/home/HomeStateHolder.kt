package home

import app.di2.StateHolderBase

/**
 * Adds no behaviour of its own; it only carries the fragment reference.
 */
class HomeStateHolder(val home: HomeFragment) : StateHolderBase()
