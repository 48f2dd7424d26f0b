package web

/** A web-view callback argument; its members are not used by the app. */
interface CustomTemplateAdFactory
