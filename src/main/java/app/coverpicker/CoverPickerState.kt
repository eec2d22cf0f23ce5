package app.coverpicker

/**
 * How a cover tile shows: picked (accent border and check badge), locked (blurred with a lock),
 * or neither.
 */
enum class CoverPickerState { NONE, SELECTED, LOCKED }
