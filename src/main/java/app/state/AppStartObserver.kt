package app.state

import status.AppStatusObserver

/** The process-lifecycle observer that Analytics.setup adds once per process. */
class AppStartObserver : AppStatusObserver
