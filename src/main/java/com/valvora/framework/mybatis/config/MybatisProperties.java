/*
 * Holds the mybatis.* settings; mybatis.mapper-locations binds to mapperLocations through relaxed
 * binding, and the value stays null when nothing is configured.
 */
package com.valvora.framework.mybatis.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * MyBatis配置属性，mapperLocations是Mapper XML的资源路径，例如 classpath*:mapper/*.xml
 */
@ConfigurationProperties(prefix = "mybatis")
public class MybatisProperties {

    private String mapperLocations;

    public String getMapperLocations() {
        return mapperLocations;
    }

    public void setMapperLocations(String mapperLocations) {
        this.mapperLocations = mapperLocations;
    }
}
