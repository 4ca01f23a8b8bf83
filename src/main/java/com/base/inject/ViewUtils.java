/*
 * Fills annotated fields of one object with views looked up through another object's findViewById,
 * using reflection. It accepts fields marked with ViewId or ViewInject and uses the ViewId value
 * when both are present.
 */
package com.base.inject;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按ViewId注解注入view，只支持带有findViewById方法的容器。
 */
public final class ViewUtils
{

    /**
     * 注入带有ViewId注解的view字段。不设置事件监听。
     * 
     * @param c 当前类对象
     * @param r 提供findViewById方法的容器对象，如activity或dialog。
     */
    public static void inject(Object c)
    {
        inject(c, c);
    }

    /**
     * 也注入带有com.base.viewinject.ViewInject注解的字段。
     */
    public static void inject(Object c, Object r)
    {
        // Only fields declared on c's own class are scanned; inherited fields are not.
        Class<?> zClazz = c.getClass();
        Class<?> zViewClz = r.getClass();
        for (Field field : zClazz.getDeclaredFields())
        {
            ViewId xid = field.getAnnotation(ViewId.class);
            com.base.viewinject.ViewInject vid = field.getAnnotation(com.base.viewinject.ViewInject.class);
            if (xid != null || vid != null)
            {
                int rid = xid != null ? xid.viewId() : vid.value();
                // Ids of zero or below are logged and skipped.
                if (rid > 0)
                {
                    try
                    {
                        // 调用容器对象的findViewById获取控件
                        Method zMethod = zViewClz.getMethod("findViewById", int.class);
                        Object zView = zMethod.invoke(r, rid);
                        // setAccessible allows private fields to be assigned.
                        field.setAccessible(true);
                        field.set(c, zView);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Log.e("ViewUtils", "error id = " + rid);
                }

            }
        }
    }

}
