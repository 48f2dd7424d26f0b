package app.lazy

import config.ConfigRepository

/**
 * Every invocation calls create again, so keep the result to share one.
 */
internal val ConfigProvider = {
    ConfigRepository.create()
}
