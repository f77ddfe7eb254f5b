package adconfig

typealias AdConfigManager = common.AdConfig
