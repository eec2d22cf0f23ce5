package segmentedcontrol

/** The slots the tab row subcomposes: the tabs, the divider under them and the indicator. */
internal enum class TabsSlot { Tabs, Divider, Indicator }
