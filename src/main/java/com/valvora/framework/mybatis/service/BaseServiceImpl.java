/*
 * Generic CRUD service base that finds its mapper from the subclass's generic arguments at startup
 * and forwards each operation to it. Spring first supplies the application context, then calls
 * `afterPropertiesSet`, which looks up the first type argument as a bean and keeps the second as
 * the entity class for building criteria. Write methods run in transactions that also roll back on
 * checked exceptions. Single-row reads wrap a possibly null result in `Optional`.
 */
package com.valvora.framework.mybatis.service;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.entity.Example;

/**
 * 通用的Service实现类
 */
public abstract class BaseServiceImpl<R extends Mapper<T>, T> implements InitializingBean, ApplicationContextAware, BaseService<T> {

    private Mapper<T> mapper;
    /**
     * Entity class from the second generic argument; `getExample` needs it.
     */
    private Class actualType;
    private ApplicationContext applicationContext;

    @Override
    public void afterPropertiesSet() {
        //获取泛型的Class对象
        Class subClass = this.getClass();
        // Only the direct superclass is read. `UserServiceImpl extends BaseServiceImpl<UserMapper,
        // User>` yields `[UserMapper, User]`, but a further plain subclass of `UserServiceImpl`
        // fails the check below.
        Type genericSuperclass = subClass.getGenericSuperclass();
        if (!(genericSuperclass instanceof ParameterizedType)) {
            throw new RuntimeException("未添加泛型参数！");
        }
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        // Needs the context set earlier and exactly one bean of that type. The casts need concrete
        // classes, not type variables.
        this.mapper =(Mapper<T>) applicationContext.getBean((Class<?>) actualTypeArguments[0]);
        this.actualType = (Class) actualTypeArguments[1];

        if (this.mapper == null) {
            throw new RuntimeException(subClass.getName() + "注入Mapper失败！");
        }
    }

    public Mapper<T> getMapper() {
        return mapper;
    }

    /**
     * Returns a fresh `Example` per call, so criteria added by one caller never leak to another.
     */
    public Example getExample() {
        return new Example(actualType);
    }

    /**
     * 返回空的Optional
     * @return Optional
     */
    public Optional<T> emptyOptional() {
        return Optional.empty();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(T t) {
        this.mapper.insert(t);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSelective(T t) {
        // Selective insert leaves out null properties, so column defaults apply.
        this.mapper.insertSelective(t);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateById(T t) {
        // Writes every column, nulls included, unlike the selective variant.
        this.mapper.updateByPrimaryKey(t);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateByIdSelective(T t) {
        this.mapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateByExampleSelective(T t, Example example) {
        this.mapper.updateByExampleSelective(t, example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteById(Object id) {
        mapper.deleteByPrimaryKey(id);
    }

    @Override
    public Optional<T> getOne(T t) {
        // Non-null properties act as equality conditions. No row gives an empty `Optional`, and
        // several rows make MyBatis throw.
        return Optional.ofNullable(this.mapper.selectOne(t));
    }

    @Override
    public Optional<T> getById(Long id) {
        return Optional.ofNullable(this.mapper.selectByPrimaryKey(id));
    }

    @Override
    public List<T> getList(T t) {
        return this.mapper.select(t);
    }

    @Override
    public List<T> getAll() {
        return this.mapper.selectAll();
    }

    @Override
    public List<T> getByExample(Example example) {
        return mapper.selectByExample(example);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
