/*
 * Routes every connection request to the one pool given to the constructor, because the lookup key
 * is always null, and closes that pool on shutdown.
 */
package com.valvora.framework.jdbc.dynamic;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源，没有设置查找键时使用默认数据源
 */
public class DynamicDataSource extends AbstractRoutingDataSource implements Closeable {

    public DynamicDataSource(DataSource defaultTargetDataSource) {
        setDefaultTargetDataSource(defaultTargetDataSource);
        // The empty map is still needed because AbstractRoutingDataSource refuses to initialise
        // without a target map.
        setTargetDataSources(new HashMap<>());
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return null;
    }

    /**
     * Spring容器关闭时调用，关闭默认数据源的连接池
     */
    @Override
    public void close() throws IOException {
        if (getResolvedDefaultDataSource() instanceof Closeable) {
            ((Closeable) getResolvedDefaultDataSource()).close();
        }
    }
}
