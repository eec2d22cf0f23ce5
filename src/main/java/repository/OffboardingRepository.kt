package repository

/** The account-closing repository, under the name the offboarding screens import. */
typealias OffboardingRepository = app.rib.RibViewModel
