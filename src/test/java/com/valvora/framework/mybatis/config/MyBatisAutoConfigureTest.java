/*
 * Checks the wiring against the example application: a routing source over a Druid pool, generic
 * and XML mapper calls, back-off to a user SqlSessionFactory, startup failure on bad mapper XML,
 * and rollback on a checked exception. Each test starts from an empty user table.
 */
package com.valvora.framework.mybatis.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import com.alibaba.druid.pool.DruidDataSource;
import com.valvora.framework.example.ExampleApplication;
import com.valvora.framework.example.User;
import com.valvora.framework.example.UserMapper;
import com.valvora.framework.example.UserService;
import com.valvora.framework.jdbc.config.DruidDBAutoConfigure;
import com.valvora.framework.jdbc.dynamic.DynamicDataSource;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据源、SqlSessionFactory和事务的自动配置
 */
@SpringBootTest(classes = ExampleApplication.class)
@Import(MyBatisAutoConfigureTest.Caller.class)
class MyBatisAutoConfigureTest {

    @Autowired
    private DynamicDataSource dataSource;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private Caller caller;

    @BeforeEach
    void clean() {
        // An all-null User matches every row, so this empties the table.
        userMapper.delete(new User());
    }

    @Test
    void dataSourceIsDynamicOnDruidAndMapperMethodsAndXmlRun() {
        assertInstanceOf(DruidDataSource.class, dataSource.getResolvedDefaultDataSource());
        userMapper.insertList(Arrays.asList(new User("young", 20), new User("old", 60)));
        User oldest = new User("oldest", 90);
        userMapper.insertUseGeneratedKeys(oldest);
        assertEquals(3, userMapper.selectCount(new User()));
        // Ages 60 and 90 are the two rows over 30, and the test expects the 90-year-old as the
        // second match.
        assertEquals(oldest.getId(), userMapper.selectOlderThan(30).get(1).getId());
    }

    @Test
    void backsOffForOwnSqlSessionFactoryAndFailsOnBrokenMapperXml() {
        // Each run builds a fresh context that holds only these two auto-configurations and is
        // separate from the SpringBootTest context.
        ApplicationContextRunner runner = new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(DruidDBAutoConfigure.class, MyBatisAutoConfigure.class));
        SqlSessionFactory own = new SqlSessionFactoryBuilder().build(new Configuration());
        // The SqlSessionFactory bean defined here must be the one returned, which shows that the
        // auto-configured factory backs off.
        runner.withBean(SqlSessionFactory.class, () -> own)
                .run(context -> assertSame(own, context.getBean(SqlSessionFactory.class)));
        // Pointing mapper locations at the broken resources must make startup fail, with the bad
        // file named in the error.
        runner.withPropertyValues("mybatis.mapper-locations=classpath*:broken/*.xml")
                .run(context -> assertThat(context).getFailure().hasMessageContaining("BrokenMapper.xml"));
    }

    @Test
    void checkedExceptionRollsBackTheServiceWrite() {
        // The call goes through the Caller proxy, so the save runs inside its transaction; zero
        // rows afterwards shows that the write was undone.
        assertThrows(Exception.class, () -> caller.saveThenFail(new User("rolled back", 1)));
        assertEquals(0, userMapper.selectCount(new User()));
    }

    static class Caller {
        @Autowired
        private UserService userService;

        /**
         * By default Spring rolls back only on unchecked exceptions, and rollbackFor =
         * Exception.class makes the checked exception thrown here roll back as well.
         */
        @Transactional(rollbackFor = Exception.class)
        public void saveThenFail(User user) throws Exception {
            userService.save(user);
            throw new Exception("回滚");
        }
    }
}
