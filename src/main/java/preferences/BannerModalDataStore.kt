package preferences

/** The home screens' name for the banner modal store that Koin gives (BannerModalTypeDefinition). */
typealias BannerModalDataStore = app.preferences.BannerModalType
