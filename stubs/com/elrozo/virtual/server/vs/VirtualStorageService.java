// Stand-in for the sandbox engine's VirtualStorageService: the virtual-storage settings per
// virtual user and package.
package com.elrozo.virtual.server.vs;

import android.util.SparseArray;

import java.util.HashMap;

public class VirtualStorageService {

    private static final VirtualStorageService sService = new VirtualStorageService();

    private final SparseArray<HashMap<String, VSConfig>> configs = new SparseArray<>();

    public static VirtualStorageService get() {
        return sService;
    }

    public SparseArray<HashMap<String, VSConfig>> getConfigs() {
        return configs;
    }
}
