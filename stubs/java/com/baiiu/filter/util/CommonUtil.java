/* Stand-in for the DropDownMenu library's CommonUtil (com.baiiu.filter): null-or-empty test. */
package com.baiiu.filter.util;

import java.util.Collection;

public class CommonUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
