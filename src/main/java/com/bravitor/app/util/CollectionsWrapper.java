/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.bravitor.app.util;

import java.util.Collection;

/**
 * 集合判空
 */
public class CollectionsWrapper {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
