package topics

/** The analytics topic that an observer or subscriber listens to (see app.di2.ObserverBinder). */
class Topic(val name: String)
