package com.ixrovel.common.annotation;

import com.ixrovel.common.config.RocksConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 统一启用注解 — 标注在 Spring Boot 主类上，各基础能力默认均为开启
 *
 * <pre>
 * &#64;SpringBootApplication
 * &#64;EnableRocks
 * public class ScmApplication { ... }
 * </pre>
 *
 * <p>各能力开关：</p>
 * <ul>
 *   <li>{@link #enableAuth()} — 认证模块</li>
 *   <li>{@link #enablePerm()} — 权限模块</li>
 *   <li>{@link #enableFlow()} — 流程引擎</li>
 *   <li>{@link #enableLog()} — 日志模块</li>
 *   <li>{@link #enableSight()} — 可观测性</li>
 * </ul>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(RocksConfiguration.class)
public @interface EnableRocks {

    /** 启用认证模块（默认开启） */
    boolean enableAuth() default true;

    /** 启用权限模块（默认开启） */
    boolean enablePerm() default true;

    /** 启用流程引擎（默认开启） */
    boolean enableFlow() default true;

    /** 启用日志模块（默认开启） */
    boolean enableLog() default true;

    /** 启用可观测性（默认开启） */
    boolean enableSight() default true;

    /** 启用全局异常处理（默认开启） */
    boolean enableGlobalExceptionHandler() default true;

    /** 启用全局返回值包装器（默认开启） */
    boolean enableGlobalResultWrapper() default true;
}
