package app.dialog

/** The device's settings the teen home is handed by Koin; the home reads none of them yet. */
class DeviceSettings
