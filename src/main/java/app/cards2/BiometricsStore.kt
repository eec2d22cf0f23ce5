package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2

/** Registered in appModule through BiometricsStoreFactory over the default [MeRepository2]; no caller reads a member of it yet. */
class BiometricsStore(val meRepository: MeRepository2)
