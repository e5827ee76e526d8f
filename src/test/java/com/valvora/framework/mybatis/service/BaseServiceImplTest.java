/*
 * Exercises the generic service through UserService against a table emptied before each test:
 * inserts, lookups, full and selective updates, example-based updates and deletes, the three
 * outcomes of getOne, and the failure of a subclass without type arguments.
 */
package com.valvora.framework.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valvora.framework.example.ExampleApplication;
import com.valvora.framework.example.User;
import com.valvora.framework.example.UserService;

import org.apache.ibatis.exceptions.TooManyResultsException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import tk.mybatis.mapper.entity.Example;

/**
 * 通用Service
 */
@SpringBootTest(classes = ExampleApplication.class)
class BaseServiceImplTest {

    @Autowired
    private UserService userService;

    @BeforeEach
    void clean() {
        // The table is cleared through the underlying mapper, with an all-null User matching every
        // row.
        userService.getMapper().delete(new User());
    }

    @Test
    void writesAndReadsRows() {
        User dave = new User("dave", 20);
        userService.save(dave);
        userService.saveSelective(new User("erin", null));
        assertEquals("dave", userService.getById(dave.getId()).get().getName());
        // getList matches on non-null fields only, so this probe finds just the erin row.
        assertEquals(1, userService.getList(new User("erin", null)).size());
        assertEquals(2, userService.getAll().size());

        User noAge = new User("david", null);
        noAge.setId(dave.getId());
        // The selective update skips the null age and keeps 20; the full update below then writes
        // null over it and renames the row to david.
        userService.updateByIdSelective(noAge);
        assertEquals(20, userService.getById(dave.getId()).get().getAge());
        userService.updateById(noAge);
        assertNull(userService.getById(dave.getId()).get().getAge());

        Example example = userService.getExample();
        example.createCriteria().andEqualTo("name", "erin");
        // Only age 50 is written, to the rows whose name is erin; the null name is ignored.
        userService.updateByExampleSelective(new User(null, 50), example);
        assertEquals(50, userService.getByExample(example).get(0).getAge());

        userService.deleteById(dave.getId());
        // getById returns an Optional, which is empty once the row is deleted.
        assertFalse(userService.getById(dave.getId()).isPresent());
    }

    @Test
    void getOneIsEmptyPresentOrThrowsOnTwoRows() {
        User frank = new User("frank", null);
        // The probe has only its name set, so after the second save it matches both frank rows and
        // getOne fails with a TooManyResultsException wrapped in MyBatisSystemException.
        assertFalse(userService.getOne(frank).isPresent());
        userService.save(new User("frank", 1));
        assertEquals(1, userService.getOne(frank).get().getAge());
        userService.save(new User("frank", 2));
        assertInstanceOf(TooManyResultsException.class,
                assertThrows(MyBatisSystemException.class, () -> userService.getOne(frank)).getCause());
    }

    @Test
    void rawSubclassThrows() {
        // A raw subclass with no type arguments must make afterPropertiesSet throw a
        // RuntimeException that carries the asserted message.
        BaseServiceImpl raw = new BaseServiceImpl() { };
        assertEquals("未添加泛型参数！", assertThrows(RuntimeException.class, raw::afterPropertiesSet).getMessage());
    }
}
