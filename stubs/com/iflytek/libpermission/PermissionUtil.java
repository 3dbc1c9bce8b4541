package com.iflytek.libpermission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's permission library: groups missing permissions by the permission
 * manager page that grants them, in first-seen order.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static List<List<Permission>> classifyPermissionList(List<Permission> permissions) {
        List<List<Permission>> result = new ArrayList<>();
        if (permissions == null) {
            return result;
        }
        Map<String, List<Permission>> groups = new LinkedHashMap<>();
        for (Permission permission : permissions) {
            if (permission == null || permission.mPermissionApp == null) {
                continue;
            }
            String key = permission.mPermissionApp.a + "\u0000" + permission.mPermissionApp.b;
            List<Permission> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(permission);
        }
        result.addAll(groups.values());
        return result;
    }
}
