package com.iflytek.libpermission;

/**
 * Stand-in for the maker's permission library: a permission that the device's permission manager
 * lists as missing, with the manager page (app) that grants it; mPermissionApp.b is that page's
 * display name.
 */
public class Permission {

    public final String name;
    public final PermissionApp mPermissionApp;

    public Permission(String name, PermissionApp permissionApp) {
        this.name = name;
        this.mPermissionApp = permissionApp;
    }

    /** A page of the permission manager: a its intent action, b its display name. */
    public static class PermissionApp {
        public final String a;
        public final String b;

        public PermissionApp(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
