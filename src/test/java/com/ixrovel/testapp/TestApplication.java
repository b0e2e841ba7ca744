package com.ixrovel.testapp;

import com.ixrovel.common.annotation.EnableRocks;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * An application outside com.ixrovel.common, joined to the library only through @EnableRocks.
 */
@SpringBootApplication
@EnableRocks
public class TestApplication {
}
