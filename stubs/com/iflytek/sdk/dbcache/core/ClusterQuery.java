/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: a query's where clause with its bound values, its order and its row limit.
 */
package com.iflytek.sdk.dbcache.core;

public final class ClusterQuery {

    final String[] columns;
    final String selection;
    final String[] selectionArgs;
    final String order;
    final int limit;

    private ClusterQuery(Builder builder) {
        columns = builder.columns;
        selection = builder.selection;
        selectionArgs = builder.selectionArgs;
        order = builder.order;
        limit = builder.limit;
    }

    /** The columns to read, or null for all. */
    public String[] getColumns() {
        return columns;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getOrder() {
        return order;
    }

    /** The row limit, or 0 for no limit. */
    public int getLimit() {
        return limit;
    }

    public static final class Builder {

        private String[] columns;
        private String selection;
        private String[] selectionArgs;
        private String order;
        private int limit;

        public Builder select(String... columns) {
            this.columns = columns;
            return this;
        }

        public Builder where(String selection, Object... args) {
            this.selection = selection;
            if (args == null) {
                this.selectionArgs = null;
            } else {
                this.selectionArgs = new String[args.length];
                for (int i = 0; i < args.length; i++) {
                    this.selectionArgs[i] = args[i] == null ? "" : String.valueOf(args[i]);
                }
            }
            return this;
        }

        public Builder order(String order) {
            this.order = order;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public ClusterQuery build() {
            return new ClusterQuery(this);
        }
    }
}
