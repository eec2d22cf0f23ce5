package preferences

/** The hub's name for the discover store: the "Discover" DataStore (DiscoverViewModelFactory). */
typealias DiscoverDataStore = app.preferences.DataStore
