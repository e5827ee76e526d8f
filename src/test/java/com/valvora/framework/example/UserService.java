package com.valvora.framework.example;

import com.valvora.framework.mybatis.service.BaseServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 用户Service
 */
@Service
public class UserService extends BaseServiceImpl<UserMapper, User> {
}
