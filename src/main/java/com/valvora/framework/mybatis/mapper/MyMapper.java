package com.valvora.framework.mybatis.mapper;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Mapper基本方法实现
 */
public interface MyMapper<T> extends Mapper<T>, MySqlMapper<T> {
}
