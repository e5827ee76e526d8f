/*
 * Empty configuration class that declares no beans and imports nothing.
 */
package com.valvora.framework.mybatis.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class MyBatisScannerConfigure {

}
