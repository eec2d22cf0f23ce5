package eu.ralnovik.android.data.repositories.vaults

/** The vaults repository under the name some callers import. */
typealias VaultsRepository = VaultRepository2
