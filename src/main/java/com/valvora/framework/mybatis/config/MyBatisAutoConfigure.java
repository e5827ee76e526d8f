/*
 * Builds MyBatis's session factory and the annotation-driven transaction manager over one injected
 * dynamic data source, so `@Transactional` boundaries cover mapper statements. It runs after the
 * Druid configuration so that data source bean exists when it is injected here. Mapper XML
 * locations come from the bound MyBatis properties.
 */
package com.valvora.framework.mybatis.config;

import com.valvora.framework.jdbc.config.DruidDBAutoConfigure;
import com.valvora.framework.jdbc.dynamic.DynamicDataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.annotation.TransactionManagementConfigurer;

/**
 * MyBatis框架配置
 */
@Configuration
@AutoConfigureAfter(DruidDBAutoConfigure.class)
@EnableConfigurationProperties(MybatisProperties.class)
@EnableTransactionManagement
public class MyBatisAutoConfigure implements TransactionManagementConfigurer {

    /**
     * Both the session factory and the transaction manager must use this same instance, or mapper
     * calls would run outside the transactions the manager opens.
     */
    @Autowired
    private DynamicDataSource dataSource;

    /**
     * Backs off when the application registers its own `SqlSessionFactory`.
     */
    @Bean(name = "sqlSessionFactory")
    @ConditionalOnMissingBean(SqlSessionFactory.class)
    public SqlSessionFactory sqlSessionFactoryBean(MybatisProperties mybatisProperties) throws Exception {
        SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
        sqlSessionFactoryBean.setDataSource(dataSource);
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        // The property is a single location pattern, and the resolver expands any wildcards in it
        // into matching resources across the classpath.
        sqlSessionFactoryBean.setMapperLocations(resolver.getResources(mybatisProperties.getMapperLocations()));

        // `getObject` builds the factory on first use, so the finished `SqlSessionFactory` is
        // registered instead of the factory bean.
        return sqlSessionFactoryBean.getObject();
    }

    @Override
    public PlatformTransactionManager annotationDrivenTransactionManager() {
        return new DataSourceTransactionManager(dataSource);
    }
}
