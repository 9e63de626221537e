/*
 * Null-tolerant checks on collections and maps, where null counts as empty, plus a duplicate test
 * for string lists.
 */
package com.ralvalor.scservice_domain.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectUtils {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Whether a member of the list stands in it more than once.
     */
    public static boolean isStringListMemDuplicate(List<String> list) {
        if (isListEmpty(list)) {
            return false;
        }
        // A HashSet drops repeats, so the sizes differ only when there is a duplicate: the list
        // [a, b, a] gives a set of 2 against a list of 3, so true. A null or empty list gives
        // false.
        Set<String> set = new HashSet<>(list);
        return set.size() != list.size();
    }
}
