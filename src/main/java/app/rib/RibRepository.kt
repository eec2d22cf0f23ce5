package app.rib

/** The account-closing repository, under the name its callers use. */
typealias RibRepository = RibViewModel
