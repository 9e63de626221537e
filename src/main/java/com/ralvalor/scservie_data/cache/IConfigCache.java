package com.ralvalor.scservie_data.cache;

import java.util.Map;

/**
 * The service settings read from config.properties.
 */
public interface IConfigCache {

    Map<String, String> get();
}
