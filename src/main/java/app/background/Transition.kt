package app.background

/** How BackgroundBox lays its colour: fading in towards the bottom, solid, or not at all. */
enum class Transition { FADE_IN, SOLID, NONE }
