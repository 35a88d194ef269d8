// Stand-in for ActiveAndroid's Select (not served by a registry): starts a SELECT of every column.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Only from exists here; ActiveAndroid's Select also takes columns and has distinct and all.
 */
public final class Select {
    public <T extends Model> From<T> from(final Class<T> type) {
        return new From<>(type);
    }
}
