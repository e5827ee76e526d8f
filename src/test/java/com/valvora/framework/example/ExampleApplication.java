/*
 * Starts the example application, then runs the generic service and mapper against the user table
 * in turn: insert, read by id, example and XML queries, partial update and delete, before closing
 * the context.
 */
package com.valvora.framework.example;

import java.util.Arrays;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import tk.mybatis.mapper.entity.Example;
import tk.mybatis.spring.annotation.MapperScan;

/**
 * 示例应用：通过Service和Mapper读写user表
 */
@SpringBootApplication
@MapperScan("com.valvora.framework.example")
public class ExampleApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        UserService userService = context.getBean(UserService.class);
        UserMapper userMapper = context.getBean(UserMapper.class);

        User alice = new User("alice", 30);
        // save fills in alice's generated id, which the later getById, update and delete calls
        // rely on.
        userService.save(alice);
        userMapper.insertList(Arrays.asList(new User("bob", 25), new User("carol", 41)));
        System.out.println("getById: " + userService.getById(alice.getId()));

        Example example = userService.getExample();
        // Of the three names, bob and carol contain an o and alice does not.
        example.createCriteria().andLike("name", "%o%");
        System.out.println("getByExample name like %o%: " + userService.getByExample(example));
        System.out.println("selectOlderThan 30: " + userMapper.selectOlderThan(30));

        User change = new User(null, 31);
        change.setId(alice.getId());
        // Name is null in change, so the selective update writes only the age and leaves alice's
        // name as it was.
        userService.updateByIdSelective(change);
        System.out.println("after updateByIdSelective: " + userService.getById(alice.getId()));

        userService.deleteById(alice.getId());
        System.out.println("after deleteById: " + userService.getAll());
        context.close();
    }
}
