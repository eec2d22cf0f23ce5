package preferences

/** The home screens' name for the banner modal store: the "LorviNia" DataStore (HomeFactoryDefinition). */
typealias BannerModalDataStore = app.preferences.DataStore
