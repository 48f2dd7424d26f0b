package app.lazy

import config.ConfigRepository

/**
 * Hands back the process-wide ConfigRepository.
 */
internal val ConfigProvider = {
    ConfigRepository
}
