/*
 * Contract for reading configuration as a map from string keys to string values.
 */
package com.ralvalor.scs_data.cache;

import java.util.Map;

public interface IConfigCache2 {
    Map<String, String> get();
}
