package com.example.audio_beta.db.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性注解，用于配置字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD })
public @interface Column {
	/**
	 * @return 字段名称
	 */
	public String name();
	/**
	 * @return 字段类型，如：int,varchar
	 */
	public String type() default "";  
	/***
	 * @return 字段长度，如：varchar(2),则长度为2
	 */
	public int length() default 0;  
}
