/*
 * Pulls the library's notification components and mappers into any application that imports it. It
 * also supplies the one MyBatis-Plus interceptor bean through which paginated queries are
 * rewritten.
 */
package com.ixrovel.common.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Rocks 基础能力配置 — 由 {@link com.ixrovel.common.annotation.EnableRocks} 导入
 *
 * <p>注册站内通知服务；把 com.ixrovel.common 加入自动配置包，使 MyBatis-Plus 的自动扫描
 * 找到本库的 &#64;Mapper 接口（不影响应用自身的 Mapper 扫描）；注册 PostgreSQL 分页插件。</p>
 */
@Configuration(proxyBeanMethods = false)
@ComponentScan("com.ixrovel.common.notify")
@AutoConfigurationPackage(basePackages = "com.ixrovel.common")
public class RocksConfiguration {

    /** MyBatis-Plus 分页插件（PostgreSQL） */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // DbType.POSTGRE_SQL selects PostgreSQL's LIMIT/OFFSET form for the paging SQL this
        // interceptor adds; the page test's single row on page 2 with a total of 3 depends on it.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.POSTGRE_SQL));
        return interceptor;
    }
}
