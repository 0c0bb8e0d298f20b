package com.cyvolio.util.hbase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of HBase instances by name. get returns null for a name that was never
 * registered.
 */
public class HBaseFactory {
    private static ConcurrentHashMap<String, HBase> factory = new ConcurrentHashMap<>();

    /**
     * 设置实例
     *
     * @param name
     * @param zkHosts
     * @param zkPort
     * @throws Exception
     */
    public static void set(String name, String zkHosts, String zkPort) throws Exception {
        // The first registration for a name wins, and later calls with other hosts are ignored.
        if (factory.containsKey(name)) {
            return;
        }
        // putIfAbsent keeps first-wins when two threads pass the check at once; the loser closes its own.
        HBase hBase = new HBase(zkHosts, zkPort);
        if (factory.putIfAbsent(name, hBase) != null) {
            hBase.close();
        }
    }

    /**
     * 根据name获取对象
     *
     * @param name
     * @return
     */
    public static HBase get(String name) {
        return factory.get(name);
    }

    /**
     * 获取所有对象表.
     * @return
     */
    public static ConcurrentHashMap<String, HBase> getHBases() {
        // Returns the live map itself, so changes made through it change the registry.
        return factory;
    }
}
