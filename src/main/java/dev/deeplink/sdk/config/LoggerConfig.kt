package dev.deeplink.sdk.config

/** Lines of a level below logLevel are not passed to the logger. */
class LoggerConfig(val logLevel: Int)
