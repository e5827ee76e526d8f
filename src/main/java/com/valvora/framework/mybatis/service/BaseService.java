package com.valvora.framework.mybatis.service;

import java.util.List;
import java.util.Optional;

import tk.mybatis.mapper.entity.Example;

/**
 * 通用的Service接口
 */
public interface BaseService<T> {
    /**
     * 保存
     *
     * @param t
     */
    public void save(T t);

    /**
     * 选择性保存
     *
     * @param t
     */
    public void saveSelective(T t);

    /**
     * 通过id更新
     *
     * @param t
     */
    public void updateById(T t);

    /**
     * 选择性通过id更新
     *
     * @param t
     */
    public void updateByIdSelective(T t);

    /**
     * 选择性条件更新
     *
     * @param t
     * @param example
     */
    public void updateByExampleSelective(T t, Example example);

    /**
     * 通过id删除
     *
     * @param id
     */
    public void deleteById(Object id);

    /**
     * 条件查询一个结果
     *
     * @param t
     * @return
     */
    public Optional<T> getOne(T t);

    /**
     * 通过id查询
     *
     * @param id
     * @return
     */
    public Optional<T> getById(Long id);

    /**
     * 查询列表
     *
     * @param t
     * @return
     */
    public List<T> getList(T t);

    /**
     * 查询全部
     *
     * @return
     */
    public List<T> getAll();

    /**
     * 通过条件查询
     *
     * @param example
     * @return
     */
    public List<T> getByExample(Example example);
}
