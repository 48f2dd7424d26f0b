package webkit

/** A web-view messaging type passed to listeners; its members are not used by the app. */
interface WebMessagePort
