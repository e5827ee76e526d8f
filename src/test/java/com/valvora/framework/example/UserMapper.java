package com.valvora.framework.example;

import java.util.List;

import com.valvora.framework.mybatis.mapper.MyMapper;

/**
 * 用户Mapper
 */
public interface UserMapper extends MyMapper<User> {

    /**
     * 查询年龄大于给定值的用户，语句在mapper/UserMapper.xml中
     */
    List<User> selectOlderThan(Integer age);
}
