/*
 * Stand-in for com.scupid.util.BeanUtil, an outside library that no registry serves: only the member
 * this project calls, handing on to commons-lang's reflection ToStringBuilder.
 */
package com.scupid.util;

import org.apache.commons.lang.builder.ToStringBuilder;

public class BeanUtil {

	public static String dumpBean(Object bean) {
		if (bean == null || bean.getClass().getName().startsWith("java.")) {
			// the JDK's own classes are closed to reflection
			return String.valueOf(bean);
		}
		return ToStringBuilder.reflectionToString(bean);
	}
}
