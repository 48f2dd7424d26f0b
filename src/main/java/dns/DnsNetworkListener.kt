package dns

/** A provider's hook on the network: once connected again, its known hosts are fetched anew (when the config asks for it). */
class DnsNetworkListener(val provider: DnsInfoProvider) {
    fun onNetworkConnected() {
        provider.shutdown = false
        if (provider.config.refreshAfterNetworkChanged) {
            val hosts = provider.cache.hostList.value.toList()
            if (hosts.isNotEmpty()) provider.prefetch(hosts)
        }
    }
}
