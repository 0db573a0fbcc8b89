package unnamed

/** The result of a real-name check. */
class RealNameResult
