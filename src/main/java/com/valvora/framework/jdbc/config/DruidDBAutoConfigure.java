/*
 * Builds the application's single DataSource bean: a Druid connection pool filled from the
 * spring.datasource.* values that Spring Boot binds into DataSourceProperties, wrapped in a
 * DynamicDataSource so callers always go through the routing layer.
 */
package com.valvora.framework.jdbc.config;

import com.alibaba.druid.pool.DruidDataSource;
import com.valvora.framework.jdbc.dynamic.DynamicDataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Druid数据源配置：按spring.datasource.*建连接池，作为DynamicDataSource的默认数据源
 */
@Configuration
@EnableConfigurationProperties(DataSourceProperties.class)
public class DruidDBAutoConfigure {

    @Bean
    public DynamicDataSource dataSource(DataSourceProperties dataSourceProperties) {
        // Only the URL, username, password and driver class are copied, so any other
        // DataSourceProperties setting leaves Druid's own default in place.
        DruidDataSource druidDataSource = new DruidDataSource();
        druidDataSource.setUrl(dataSourceProperties.getUrl());
        druidDataSource.setUsername(dataSourceProperties.getUsername());
        druidDataSource.setPassword(dataSourceProperties.getPassword());
        druidDataSource.setDriverClassName(dataSourceProperties.getDriverClassName());
        return new DynamicDataSource(druidDataSource);
    }
}
