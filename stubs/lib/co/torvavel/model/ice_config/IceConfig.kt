// Stand-in for the call SDK's ICE configuration (co.torvavel.model.ice_config, renamed Daily
// client SDK, not served).
package co.torvavel.model.ice_config

enum class IceConfigPlacement { Front, Back, Replace }

data class IceServers(val username: String?, val credential: String?, val urls: List<String>)

data class IceConfig(val placement: IceConfigPlacement, val iceServers: List<IceServers>)
